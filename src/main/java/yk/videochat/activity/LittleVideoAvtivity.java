/*
 * Builds a two-page pager from the intent's extras: page 0 is the feed player and page 1 is an
 * author page. The player reports the user id of each new video through onPositionChanged, which
 * points the same author page at that user instead of building a new one.
 */
package yk.videochat.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

import yk.videochat.R;
import yk.videochat.activity.follow.PersonalCenterFragment;
import yk.videochat.base.BaseActivity;
import yk.videochat.bean.VideoEntity;
import yk.videochat.fragment.ViewPagerLayoutManagerFragment;
import yk.videochat.utils.DataCache;

/**
 * The full-screen player of a feed. Page 0 plays the videos cached as "videoListInfo" (or
 * "personCentervideoListInfo" when "isfrom" is "Center") from "position"; page 1 is the page of
 * the current video's author, following the player as it moves.
 */
public class LittleVideoAvtivity extends BaseActivity implements ViewPagerLayoutManagerFragment.PositionListener {
    public ViewPager viewpager;
    private PersonalCenterFragment authorFragment;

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
        Bundle extras = getIntent().getExtras();
        int position = extras.getInt("position");
        String isfrom = extras.getString("isfrom");
        List<VideoEntity> videos = (List<VideoEntity>) DataCache.getInstance()
                .get("Center".equals(isfrom) ? "personCentervideoListInfo" : "videoListInfo");
        // The first author comes from the cached list. With no list, or a position past its end,
        // -1 is passed, and PersonalCenterFragment skips loading for any id of zero or less.
        int authorId = videos != null && position < videos.size() ? videos.get(position).getUserId() : -1;
        final Fragment player = ViewPagerLayoutManagerFragment.newInstance(position, extras.getInt("page"),
                extras.getBoolean("loadmore"), this, isfrom);
        authorFragment = PersonalCenterFragment.newInstance(authorId);
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Returns the two instances created above, so the author page shown is the field
                // that onPositionChanged updates.
                return i == 0 ? player : authorFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
    }

    @Override
    public void onPositionChanged(int uid) {
        // setUserId ignores an id that is already shown, so moving between two videos by the same
        // author causes no reload.
        authorFragment.setUserId(uid);
    }
}
