package yk.videochat.activity;

import android.support.v4.view.ViewPager;

import yk.videochat.R;
import yk.videochat.base.BaseActivity;

/**
 * The full-screen player of a feed (written out by the player screens' issue).
 */
public class LittleVideoAvtivity extends BaseActivity {
    public ViewPager viewpager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_little_video;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        viewpager = findViewById(R.id.viewpager);
    }
}
