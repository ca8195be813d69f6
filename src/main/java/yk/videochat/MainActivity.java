package yk.videochat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brucetoo.videoplayer.tracker.IViewTracker;
import com.brucetoo.videoplayer.tracker.Tracker;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import yk.videochat.activity.ChooseFileActivity;
import yk.videochat.activity.follow.PersonalCenterActivity;
import yk.videochat.base.BaseActivity;
import yk.videochat.bean.Channel;
import yk.videochat.bean.TopPostData;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.ChannelTopContract;
import yk.videochat.fragment.ClassifyTabFragment;
import yk.videochat.fragment.ExploreTabFragment1;
import yk.videochat.fragment.ListSupportFragment;
import yk.videochat.model.ChannelTopModel;
import yk.videochat.presenter.ChannelTopPresenter;
import yk.videochat.service.PublishService;
import yk.videochat.utils.ImageLoader;
import yk.videochat.utils.ToastUtils;
import yk.videochat.utils.UserUtils;
import yk.videochat.view.LoginDialog;

/**
 * The app's start: the bottom tabs switch the fragments shown in fl_body, the "me" tab opens the
 * signed-in user's page (or the login dialog), the find button opens the video chooser (or the login
 * dialog), and the publish bar follows PublishService's broadcasts. The home tab (channel 0) and a
 * tab per channel come in front of the others once the channels and the pinned videos are loaded;
 * home is shown then, unless the user has tapped a tab already.
 */
public class MainActivity extends BaseActivity<ChannelTopPresenter, ChannelTopModel> implements ChannelTopContract.View2 {
    /** How long the publish bar stays after the end of a publish run. */
    static final int PUBLISH_BAR_MILLIS = 3000;

    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @BindView(R.id.main_tab_find)
    ImageView mainTabFind;
    @BindView(R.id.iv_preimg)
    ImageView ivPreimg;
    @BindView(R.id.tv_publish_status)
    TextView tvPublishStatus;
    @BindView(R.id.rl_publish_status)
    RelativeLayout rlPublishStatus;
    @BindView(R.id.fl_body)
    FrameLayout flBody;
    @BindView(R.id.layout_container)
    FrameLayout layoutContainer;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private final ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    /** The fragment of each tab; null for the "me" tab, which opens a screen instead. */
    private final List<Fragment> fragments = new ArrayList<>();
    private int current = -1;
    /** Whether the user has tapped a tab; until then the home tab is shown once it comes. */
    private boolean tabChosen;
    /** The pinned videos, with their positions and channels, for the home tabs. */
    private final List<VideoEntity> topVideos = new ArrayList<>();
    private final ArrayList<Integer> positions = new ArrayList<>();
    private final ArrayList<Integer> classIds = new ArrayList<>();

    private final Runnable hidePublishBar = new Runnable() {
        @Override
        public void run() {
            rlPublishStatus.setVisibility(View.GONE);
            ivPreimg.setTag(R.id.iv_preimg, null);
        }
    };

    private final BroadcastReceiver publishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showPublishStatus(intent);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        mPresenter.loadTopVideos("");
    }

    @Override
    public void initView() {
        addTab(getString(R.string.main_tab_classify), new ClassifyTabFragment());
        addTab(getString(R.string.main_tab_follow), new ExploreTabFragment1());
        addTab(getString(R.string.main_tab_me), null);
        tabLayout.setTabData(tabs);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabChosen = true;
                selectTab(position);
            }

            @Override
            public void onTabReselect(int position) {
                tabChosen = true;
            }
        });
        selectTab(0);
        mainTabFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtils.isLogin(MainActivity.this)) {
                    startActivity(new Intent(MainActivity.this, ChooseFileActivity.class));
                } else {
                    new LoginDialog().show(getFragmentManager(), "dialog");
                }
            }
        });
        registerReceiver(publishReceiver, new IntentFilter(PublishService.ACTION_PUBLISH_PROGRESS));
    }

    /** One bottom tab: its title, and the fragment it shows (null: the "me" tab). */
    private void addTab(final String title, Fragment fragment) {
        tabs.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return title;
            }

            @Override
            public int getTabSelectedIcon() {
                return R.drawable.tab_selected;
            }

            @Override
            public int getTabUnselectedIcon() {
                return R.drawable.tab_unselected;
            }
        });
        fragments.add(fragment);
    }

    @Override
    public void showTopVideos(List<TopPostData> videos) {
        for (TopPostData top : videos) {
            topVideos.add(top.getVideo());
            positions.add(top.getPosition());
            classIds.add(top.getChannelId());
        }
        mPresenter.loadChannels(UserUtils.getUser(this).getId());
    }

    /** Puts the home tab and one tab per channel in front of the others. */
    @Override
    public void showChannels(List<Channel> channels) {
        channels.add(0, new Channel(getString(R.string.main_tab_home), 0));
        for (Channel channel : channels) {
            addTab(channel.getCname(), ListSupportFragment.newInstance(channel.getId(), topVideos, positions, classIds));
        }
        Collections.rotate(tabs, channels.size());
        Collections.rotate(fragments, channels.size());
        current += channels.size();
        tabLayout.setTabData(tabs);
        tabLayout.setCurrentTab(tabChosen ? current : 0);
        if (!tabChosen) {
            selectTab(0);
        }
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUtils.show(msg, 0);
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    private void selectTab(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            tabLayout.setCurrentTab(current);
            openMe();
            return;
        }
        stopPlayingVideo();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments.get(current));
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_body, fragment);
        }
        transaction.commitAllowingStateLoss();
        current = position;
    }

    private void openMe() {
        if (UserUtils.isLogin(this)) {
            Intent intent = new Intent(this, PersonalCenterActivity.class);
            intent.putExtra("userBean", UserUtils.getUser(this));
            startActivity(intent);
        } else {
            new LoginDialog().show(getFragmentManager(), "dialog");
        }
    }

    /** Called by the follow feed when it starts playing a video inline; a tab switch stops any. */
    public void setPlayingVideo(VideoEntity video) {
    }

    /** Stops the video any tab plays inline. */
    private void stopPlayingVideo() {
        IViewTracker tracker = Tracker.getViewTracker(this);
        if (tracker != null) {
            tracker.detach();
        }
    }

    /**
     * The home feeds' share dialogs start from this activity, so the shown tab hears its results;
     * a result the support library already handed to a fragment has the fragment's index in its
     * upper bits.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode >> 16) == 0 && current >= 0 && fragments.get(current) != null) {
            fragments.get(current).onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showPublishStatus(Intent intent) {
        int state = intent.getIntExtra(PublishService.EXTRA_STATE, PublishService.STATE_RUNNING);
        int progress = intent.getIntExtra(PublishService.EXTRA_PROGRESS, 0);
        rlPublishStatus.removeCallbacks(hidePublishBar);
        rlPublishStatus.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
        String image = intent.getStringExtra(PublishService.EXTRA_IMAGE);
        if (!TextUtils.isEmpty(image) && !image.equals(ivPreimg.getTag(R.id.iv_preimg))) {
            ivPreimg.setTag(R.id.iv_preimg, image);
            ImageLoader.load(this, ivPreimg, image);
        }
        if (state == PublishService.STATE_RUNNING) {
            tvPublishStatus.setText(getString(R.string.publish_running, progress));
            return;
        }
        tvPublishStatus.setText(state == PublishService.STATE_DONE ? getString(R.string.publish_done)
                : getString(R.string.publish_failed, intent.getStringExtra(PublishService.EXTRA_MESSAGE)));
        rlPublishStatus.postDelayed(hidePublishBar, PUBLISH_BAR_MILLIS);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, QuitActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(publishReceiver);
        super.onDestroy();
    }
}
