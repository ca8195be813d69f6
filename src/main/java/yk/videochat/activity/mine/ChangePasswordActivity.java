/*
 * Activity that only hands its layout resource to the base class; its presenter and view setup
 * hooks do nothing.
 */
package yk.videochat.activity.mine;

import yk.videochat.R;
import yk.videochat.base.BaseActivity;

public class ChangePasswordActivity extends BaseActivity {


    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }
}
