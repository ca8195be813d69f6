/*
 * Takes a user id from the "userBean" extra, or else from the author of the "videoBean" extra, or
 * else uses -1. It then shows PersonalCenterFragment for that id in fl_person.
 */
package yk.videochat.activity.follow;

import yk.videochat.R;
import yk.videochat.base.BaseActivity;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;

/**
 * A user's page, started with the user as "userBean" or a video of theirs as "videoBean".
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
        UserEasyBean user = (UserEasyBean) getIntent().getSerializableExtra("userBean");
        VideoEntity video = (VideoEntity) getIntent().getSerializableExtra("videoBean");
        // -1 reaches the fragment only when neither extra is present, and the fragment's load then
        // makes no requests.
        int userId = user != null ? user.getId() : video != null ? video.getUserId() : -1;
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_person, PersonalCenterFragment.newInstance(userId)).commit();
    }
}
