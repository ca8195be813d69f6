package yk.videochat.activity.follow;

import yk.videochat.R;
import yk.videochat.base.BaseActivity;

/**
 * A user's page (written out by the player screens' issue).
 */
public class PersonalCenterActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
    }
}
