/*
 * Runs a full-screen, vertically paged video feed in which one IjkVideoView plays one page at a
 * time, and lets the user like, follow, comment, reply, share, report, delete, record a duet and
 * open a gift panel. initView takes the video list from DataCache and the start position, page and
 * flags from the intent extras, then scrolls to the start page and posts playVideoAt once the
 * pager has laid out. The page listener from setupPageListener releases the player and detaches it
 * from the old page. It then updates currentPosition, loads a native ad every eighth page and
 * fetches the next page near the end, and after that replays on the new page. User actions call
 * the presenter, and results come back through the LittleVideoView callbacks (showVideoList,
 * showCommentList, showVideoResult and others), which update the adapters. currentPosition,
 * position and the per-page view fields that playVideoAt reassigns are shared by all of these
 * handlers.
 */
package yk.videochat.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.common.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.xujiaji.happybubble.BubbleDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.MainActivity;
import yk.videochat.R;
import yk.videochat.adapter.ViewPagerAdapter;
import yk.videochat.base.BaseActivity;
import yk.videochat.base.BaseApplication;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.CommentBean;
import yk.videochat.bean.GiftBean;
import yk.videochat.bean.GiftOrderBean;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.LittleVideoContract;
import yk.videochat.dao.FavoriteDao;
import yk.videochat.dao.FollowDao;
import yk.videochat.dao.CommentPraiseDao;
import yk.videochat.dao.PraiseDao;
import yk.videochat.fragment.ViewPagerLayoutManagerFragment;
import yk.videochat.listener.TapListener;
import yk.videochat.model.DouyinModel;
import yk.videochat.presenter.LittleVideoPresenter;
import yk.videochat.publish.CameraDemo1;
import yk.videochat.utils.AdUtils;
import yk.videochat.utils.DataCache;
import yk.videochat.utils.DensityUtils;
import yk.videochat.utils.EventUtils;
import yk.videochat.utils.FileUtils;
import yk.videochat.utils.LanguageUtils;
import yk.videochat.utils.PrefUtils;
import yk.videochat.utils.StatusBarUtils;
import yk.videochat.utils.TimeUtils;
import yk.videochat.utils.ToastUtils;
import yk.videochat.utils.UserUtils;
import yk.videochat.view.AnimatorLove;
import yk.videochat.view.CommentDialog;
import yk.videochat.view.CustomOperateDialog;
import yk.videochat.view.GlideCircleTransform;
import yk.videochat.view.JubaoPopwindow;
import yk.videochat.view.LoginDialog;
import yk.videochat.view.RExLoopRecyclerView;
import yk.videochat.view.RLoopRecyclerView;
import yk.videochat.view.RPagerSnapHelper;
import yk.videochat.view.ShareWindow;
import yk.videochat.view.musicnote.MusicalNoteLayout;

/**
 * The activity is its own listener for clicks, player events, like toggles, presenter results,
 * comment sending, report completion and duet requests from the share window.
 */
public class ViewPagerLayoutManagerActivity extends BaseActivity<LittleVideoPresenter, DouyinModel>
        implements View.OnClickListener, VideoListener, ShineButton.OnCheckedChangeListener,
        LittleVideoContract.LittleVideoView,
        CommentDialog.SendListener, JubaoPopwindow.CompleteListener, ShareWindow.CompleteVideoListener {

    /**
     * There is only one player instance. initView creates it, and playVideoAt moves it into the
     * video container of whichever page is playing.
     */
    private IjkVideoView videoView;
    /**
     * thumbView, playIconView, starButton and starNumView belong to the page that is playing now.
     * playVideoAt reassigns them, and onVideoStarted, the tap listener and onCheckedChanged act on
     * them.
     */
    private ImageView thumbView;
    private ImageView playIconView;
    private ShineButton starButton;
    private TextView starNumView;
    private RExLoopRecyclerView recyclerView;
    /**
     * Comes from the DataCache entry "videoListInfo". It stays null when nothing is cached, and
     * then the pager starts with no data.
     */
    private List<VideoEntity> videos;
    private VideoPagerAdapter pagerAdapter;

    /**
     * current play item position
     */
    private int currentPosition;

    /**
     * Local record of the comments this user has liked. It picks the star icon for each comment
     * and decides whether a tap likes or unlikes.
     */
    private CommentPraiseDao likeHelper;

    /**
     * Receives the activity results forwarded from onActivityResult, so the share dialog callbacks
     * registered in initView can fire.
     */
    private CallbackManager facebookCallbackManager;
    private ShareDialog shareDialog;
    /**
     * Created on first share and reused afterwards, with the video swapped in on each later share.
     */
    private ShareWindow shareWindow;
    private View rootView;
    /**
     * Set to the comment whose reply dialog was opened last in showReplyPopup.
     */
    private CommentBean replyTarget;
    private LinearLayout commentLayout;
    private RecyclerView commentRecycler;
    private BaseQuickAdapter<CommentBean> commentAdapter;
    /**
     * Replaced with a new popup every time the comment button is tapped.
     */
    private PopupWindow commentWindow;
    /**
     * Created once and shared by video reports and comment reports. Its video, position and
     * completion listener are reset before every show.
     */
    private JubaoPopwindow reportWindow;
    /**
     * Index of the page that last started playing through the page listener, seeded from the
     * intent. Delete and report use it, and unlike currentPosition it does not move onto a page
     * whose video id is null.
     */
    private int position;
    private RelativeLayout guideLayout;
    /**
     * Paging counter taken from the intent. It is pre-incremented before each further load, so a
     * start value of 2 makes the first request ask for page 3.
     */
    private int page;
    private int commentPage = 0;
    /**
     * Read from the "isfirst" preference. When true, initView shows the swipe guide once and
     * clears the flag.
     */
    private boolean isFirstLaunch;
    private String commentText;
    private Context context = this;
    private FollowDao followHelper;
    private PraiseDao praiseHelper;
    /**
     * Set to position whenever the share button is tapped.
     */
    private int lastShareIndex;
    private RecyclerView replyRecycler;
    private BaseQuickAdapter<CommentBean> replyAdapter;
    private LinearLayoutManager replyLayoutManager;
    /**
     * Local path where the duet source video is written: VIDEO_DIR, a slash, then the name from
     * videoFileName.
     */
    private String videoPath;
    /**
     * Whether all PERMISSIONS are held: set by each check and by onRequestPermissionsResult;
     * starts true.
     */
    private boolean permissionGranted = true;
    /**
     * The four runtime permissions that requestStoragePermissions checks before a duet can start.
     */
    private static final String[] PERMISSIONS = {android.Manifest.permission.CAMERA,
            android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Becomes true after the first native ad arrives. bindVideoItem turns an "ad"-titled page into
     * an ad page only while this is set.
     */
    private boolean hasAd = false;
    private boolean loadMore = true;
    /**
     * The single ad view of the latest loaded ad, of any format. bindVideoItem moves it into the
     * ad page being bound.
     */
    private NativeAdView adView;
    private UnifiedNativeAdView unifiedAdView;
    /**
     * User id of the author on the page last selected with a non-null video id, passed to
     * fragmentCallback.
     */
    private int currentAuthorId;
    /**
     * Stores the viewing history that saveHistory writes on each page change.
     */
    private FavoriteDao favoriteHelper;
    /**
     * Created once on the first gift tap and reused after that.
     */
    private PopupWindow giftWindow;
    private ViewPagerAdapter giftPagerAdapter;
    /**
     * True while the selected page has a null video id. onResume then resumes the player but does
     * not start it.
     */
    private boolean itemMissing = false;
    /**
     * Taken from the "from_notify" intent extra. When set, going back also opens MainActivity.
     */
    private boolean fromNotify = false;
    /**
     * Static hook that is told the current author's id on each page change, when one is set.
     */
    static ViewPagerLayoutManagerFragment.PositionListener fragmentCallback;

    /**
     * Makes the status bar translucent and transparent before handing back the layout resource.
     */
    @Override
    public int getLayoutId() {
        StatusBarUtils.setTranslucent(this);
        setTransparentStatusBar();
        return R.layout.activity_view_pager_layout_manager;
    }

    @Override
    public void initPresenter() {
        // Logs a page-view event for this screen with a fixed location label.
        String location = "\u5c0f\u89c6\u9891\u4e3b\u9875";
        EventUtils.onEvent(context, EventUtils.VIDEO_HOME, EventUtils.TYPE_PAGE, location);
        favoriteHelper = new FavoriteDao(this);
        // Ties the presenter to this view and the model, so the presenter calls below report back
        // through the LittleVideoView callbacks.
        mPresenter.setVM(this, mModel);
        followHelper = new FollowDao(this);
        praiseHelper = new PraiseDao(this);
        likeHelper = new CommentPraiseDao(this);
        // Defaults to true when the key is absent, so a fresh install sees the guide.
        isFirstLaunch = PrefUtils.getBoolean("isfirst", true);
    }

    /**
     * Asks AdUtils for a native ad using the application context. When one loads it is slotted two
     * pages after current, and an ad click reports task 9 for the logged-in user through the
     * presenter.
     */
    private void loadAd(int current) {
        AdUtils.loadNativeAd(BaseApplication.getAppContext().getApplicationContext(), new AdUtils.AdLoadListener() {
            @Override
            public void onAdLoad(Object object) {
                insertAdView(object, current);
            }

            @Override
            public void onAdClick() {
                mPresenter.completeTask(UserUtils.getUser(context).getId(), 9);
            }
        }, AdUtils.AD_UNIT_ID, false);
    }

    /**
     * Each native ad format inflates its own layout. The unified format is also kept in
     * unifiedAdView; adView, the view bindVideoItem attaches, holds the last ad of any format.
     */
    private void insertAdView(Object obj, int current) {
        // The ad object's runtime type chooses the layout and populate helper. An object of any
        // other type still sets hasAd and inserts a placeholder, but leaves adView as it was.
        if (obj instanceof NativeAppInstallAd) {
            NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                    .inflate(R.layout.ad_app_install, null);
            AdUtils.populateAppInstallAdView((NativeAppInstallAd) obj, adView);
            ViewPagerLayoutManagerActivity.this.adView = adView;
        } else if (obj instanceof NativeContentAd) {
            NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                    .inflate(R.layout.ad_content, null);
            AdUtils.populateContentAdView((NativeContentAd) obj, adView);
            ViewPagerLayoutManagerActivity.this.adView = adView;
        } else if (obj instanceof UnifiedNativeAd) {
            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                    .inflate(R.layout.ad_unified, null);
            AdUtils.populateUnifiedNativeAdView((UnifiedNativeAd) obj, adView);
            ViewPagerLayoutManagerActivity.this.unifiedAdView = adView;
            ViewPagerLayoutManagerActivity.this.adView = adView;
        }
        hasAd = true;

        // The placeholder page has the title "ad", user id -1 and empty URLs and avatar.
        // bindVideoItem recognises it by title alone.
        VideoEntity adEntity = new VideoEntity();
        adEntity.setTitle("ad");
        adEntity.setUrl("");
        adEntity.setPreurl("");
        adEntity.setUserId(-1);
        adEntity.setAvatar("");
        // The placeholder goes in only when the list has at least current+3 items. With current 8
        // and 20 items it lands at index 10. With 10 items the test 10 > 10 fails and no
        // placeholder is added, although the ad view was still built and hasAd set.
        if (pagerAdapter != null && pagerAdapter.getItemCount() > current + 2) {
            pagerAdapter.add(current + 2, adEntity);
        }
    }

    /**
     * On Lollipop and later, asks for window insets to be reapplied and paints the status bar
     * transparent. Older versions are left unchanged.
     */
    private void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.requestApplyInsets(getWindow().getDecorView());
            getWindow().setStatusBarColor(
                    ContextCompat.getColor(this, android.R.color.transparent));
        }
    }


    /**
     * Fades out the play icon and, over 800 ms, the thumbnail of the current page once playback
     * really begins.
     */
    @Override
    public void onVideoStarted() {
        playIconView.animate().alpha(0f).start();
        thumbView.animate().alpha(0f).setDuration(800).start();
    }

    /**
     * Logs the like click. Then, for a logged-in user, saves or removes the like in PraiseDao,
     * tells the server +1 or -1, and updates the count on the page.
     */
    @Override
    public void onCheckedChanged(View view, boolean checked) {
        String location = "\u5c0f\u89c6\u9891\u70b9\u8d5e";
        EventUtils.onEvent(context, EventUtils.VIDEO_LIKE, EventUtils.TYPE_CLICK, location);
        if (UserUtils.isLogin(context)) {
            VideoEntity videoBean = pagerAdapter.getItem(currentPosition);
            if (checked) {
                praiseHelper.insert(videoBean);
                mPresenter.praiseVideo(UserUtils.getUser(context).getId(), videoBean.getId(), 1, videoBean.getUserId(), 1);
                // The count is changed locally, so the number shown does not wait for the server.
                videoBean.setPraiseNum(videoBean.getPraiseNum() + 1);
                starNumView.setText(videoBean.getPraiseNum() + "");
            } else {
                praiseHelper.delete(videoBean.getId(), UserUtils.getUser(context).getId());
                mPresenter.praiseVideo(UserUtils.getUser(context).getId(), videoBean.getId(), 1, videoBean.getUserId(), -1);
                // Unliking never takes the count below 0: a count of 0 stays 0, while 5 becomes 4.
                if (videoBean.getPraiseNum() >= 1) {
                    videoBean.setPraiseNum(videoBean.getPraiseNum() - 1);
                }
                starNumView.setText(videoBean.getPraiseNum() + "");
            }
        } else {
            // A logged-out user cannot keep the star checked: it is reset and the login dialog
            // opens.
            starButton.setChecked(false);
            showLoginDialog();
        }
    }

    /**
     * Attached to each page's love overlay. A single tap toggles pause and play, and shows the
     * play icon while paused.
     */
    TapListener touchListener = new TapListener(
            new TapListener.Callback() {
                @Override
                public void onSingleTap() {
                    if (videoView.isPlaying()) {
                        playIconView.animate().alpha(1f).start();
                        videoView.pause();
                    } else {
                        playIconView.animate().alpha(0f).start();
                        videoView.start();
                    }
                }

                @Override
                public void onDoubleTap() {
                    // A double tap only ever likes. It checks the star with animation when it is
                    // unchecked and leaves a liked video alone.
                    if (UserUtils.isLogin(BaseApplication.getAppContext())) {
                        if (!starButton.isChecked()) {
                            starButton.setChecked(true, true);
                        }
                    } else {
                        showLoginDialog();
                    }
                }
            });

    /**
     * Every branch acts on the video at currentPosition and dispatches on the id of the tapped
     * view.
     */
    @Override
    public void onClick(View v) {
        recyclerView.getLayoutManager().findViewByPosition(position);
        final VideoEntity videoBean = pagerAdapter.getItem(currentPosition);
        switch (v.getId()) {
            case R.id.iv_follower:
                String location = "\u5c0f\u89c6\u9891\u5173\u6ce8";
                EventUtils.onEvent(context, EventUtils.VIDEO_FOLLOW, EventUtils.TYPE_CLICK, location);
                if (UserUtils.isLogin(context)) {
                    // The followed author is stored locally before the server call. bindVideoItem
                    // reads that store to keep the follow button hidden on later pages by the same
                    // author.
                    UserEasyBean followedUser = new UserEasyBean();
                    followedUser.setId(videoBean.getUserId());
                    followedUser.setUsername(videoBean.getUsername());
                    followHelper.insert(followedUser);
                    v.setVisibility(View.GONE);
                    mPresenter.followUser(UserUtils.getUser(context).getId(), videoBean.getUserId(), 1);
                } else {
                    showLoginDialog();
                }

                break;
            case R.id.more_action:
                // Opens a bubble menu below the tapped button. Its single action deletes the video
                // for its owner and reports it for anyone else.
                CustomOperateDialog dialog = new CustomOperateDialog(this, videoBean, true).setClickedView(v);
                dialog.setPosition(BubbleDialog.Position.BOTTOM);
                dialog.setClickListener(new CustomOperateDialog.OnClickCustomButtonListener() {
                    @Override
                    public void onClick(VideoEntity videoBean) {
                        if (videoBean.getUserId() == UserUtils.getUser(context).getId()) {
                            String location = "\u5c0f\u89c6\u9891\u5220\u9664";
                            EventUtils.onEvent(context, EventUtils.VIDEO_DELETE, EventUtils.TYPE_CLICK, location);
                            // Deletion carries position, and showResultWithCode later removes that
                            // page and picks the next one to show.
                            mPresenter.deleteVideo(UserUtils.getUser(context).getId(), videoBean.getId(), position);
                        } else {
                            String reportLocation = "\u5c0f\u89c6\u9891\u4e3e\u62a5";
                            EventUtils.onEvent(context, EventUtils.VIDEO_REPORT, EventUtils.TYPE_CLICK, reportLocation);
                            if (reportWindow == null) {
                                // The report window calls complete on this activity when the user
                                // submits, and complete sends the video report and drops the page.
                                reportWindow = new JubaoPopwindow(videoBean, null, ViewPagerLayoutManagerActivity.this, position);
                                reportWindow.init();
                            }
                            reportWindow.setVideoBean(videoBean);
                            reportWindow.setPosition(position);
                            reportWindow.setOnCompleteListener(ViewPagerLayoutManagerActivity.this);
                            reportWindow.showMoreWindow(videoView, 0);
                            reportWindow.setAnimationStyle(R.style.anim_menu_bottombar);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.iv_avatar:
                String avatarLocation = "\u5c0f\u89c6\u9891\u70b9\u51fb\u5934\u50cf";
                EventUtils.onEvent(context, EventUtils.VIDEO_AVATAR, EventUtils.TYPE_CLICK, avatarLocation);
                break;
            case R.id.rl_share:
                String shareLocation = "\u5c0f\u89c6\u9891\u5206\u4eab";
                EventUtils.onEvent(context, EventUtils.VIDEO_SHARE, EventUtils.TYPE_CLICK, shareLocation);
                // Opens the share window over the root view, in full mode, for the current video.
                if (TimeUtils.toSeconds(videoBean.getDuration()) > 15) {
                    showShareWindow(rootView, videoBean, false);
                } else {
                    showShareWindow(rootView, videoBean, false);
                }
                lastShareIndex = position;
                break;
            case R.id.rl_comment: //评论控件
                String commentLocation = "\u5c0f\u89c6\u9891\u8bc4\u8bba";
                EventUtils.onEvent(context, EventUtils.VIDEO_COMMENT, EventUtils.TYPE_CLICK, commentLocation);
                // Asks for page commentPage of top-level comments (type 0), 10 at a time.
                // showCommentList puts the result into the commentAdapter that showCommentPopup
                // creates on the next line.
                mPresenter.loadComments(videoBean.getId(), UserUtils.getUser(context).getId(), 0, commentPage, 10);
                showCommentPopup(rootView, videoBean);
                commentWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.music_note_layout:
                String musicLocation = "\u97f3\u4e50\u540c\u6b3e";
                EventUtils.onEvent(context, EventUtils.MUSIC_SAME, EventUtils.TYPE_CLICK, musicLocation);
                Intent intent = new Intent(context, SearchVideoByMusicActivity.class);
                // The search screen receives the video through DataCache under "videoBean" and the
                // music id as an intent extra.
                DataCache.getInstance().put("videoBean", videoBean);
                intent.putExtra("musicId", videoBean.getMusic());
                startActivity(intent);
                break;
            case R.id.rl_complete_take: //合拍
                String duetLocation = "\u5c0f\u89c6\u9891\u5408\u62cd";
                EventUtils.onEvent(context, EventUtils.VIDEO_DUET, EventUtils.TYPE_CLICK, duetLocation);
                // The permission answer arrives later, in onRequestPermissionsResult. While a
                // request is out permissionGranted is false, so the duet waits for the next tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestStoragePermissions();
                }

                if (permissionGranted) {
                    if (UserUtils.isLogin(BaseApplication.getAppContext())) {
                        // The file name is built from the title, so a title of "a/b" gives
                        // "a_b.mp4" under VIDEO_DIR. The camera screen gets both the video and
                        // that local path.
                        String fileName = videoFileName(videoBean.getTitle());
                        FileUtils.download(videoBean.getUrl(), fileName);
                        videoPath = UserUtils.VIDEO_DIR + "/" + fileName;
                        Intent intent1 = new Intent(context, CameraDemo1.class);
                        intent1.putExtra("videoBean", videoBean);
                        intent1.putExtra("videoPath", videoPath);
                        startActivity(intent1);
                    } else {
                        showLoginDialog();
                    }
                }
                break;
            case R.id.tv_gift: //礼物
                showGiftDialog();
                break;

        }
    }

    /**
     * Fills one pager item from entity. It sets counters, texts and images, restores the follow
     * and like states from the local stores, and makes this activity the click listener for every
     * action button on the page.
     */
    private void bindVideoItem(View item, final VideoEntity entity, final int position) {
        ImageView thumbView = (ImageView) item.findViewById(R.id.img_thumb);
        // The video URL is stored on the thumbnail view, and playVideoAt reads it back from there
        // when the page becomes active.
        thumbView.setTag(R.id.video_view_id, entity.getUrl());
        final TextView starNumView = (TextView) item.findViewById(R.id.tv_star_num);
        final ShineButton starButton = (ShineButton) item.findViewById(R.id.iv_star);
        // The ad slot is hidden first on every bind, because a recycled item may have been an ad
        // page before.
        LinearLayout adLayout = (LinearLayout) item.findViewById(R.id.adLayout);
        RelativeLayout container = (RelativeLayout) item.findViewById(R.id.container);
        ImageView action = (ImageView) item.findViewById(R.id.more_action);
        AnimatorLove love = (AnimatorLove) item.findViewById(R.id.love);
        love.setOnTouchListener(touchListener);
        // admob
        adLayout.setVisibility(View.GONE);
        // hasAd together with the "ad" title marks the inserted placeholder page. Its normal
        // overlay is hidden and the single ad view moves into this item.
        if (hasAd && "ad".equals(entity.getTitle())) {
            container.setVisibility(View.INVISIBLE);
            action.setVisibility(View.INVISIBLE);
            adLayout.setVisibility(View.VISIBLE);
            // The ad view can have only one parent, so it is detached from whichever page showed
            // it last before it is added here.
            adLayout.removeAllViews();
            if (adView != null) {
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                adLayout.addView(adView);
            }
        }

        // With no signed-in user, -1 is used as the viewer id in the follow lookup.
        int userId = UserUtils.getUser(BaseApplication.getAppContext()) == null ? -1 : UserUtils.getUser(BaseApplication.getAppContext()).getId();
        final ImageView followerView = (ImageView) item.findViewById(R.id.iv_follower);
        // The follow button is hidden when the local follow store already links this author to the
        // viewer.
        if (followHelper.exists(entity.getUserId(), userId)) {
            followerView.setVisibility(View.GONE);
        } else {
            followerView.setVisibility(View.VISIBLE);
        }
        followerView.setOnClickListener(this);
        // Duets are offered only for videos of 15 seconds or less: a duration of 16 s hides the
        // duet button, while 15 s shows it.
        if (TimeUtils.toSeconds(entity.getDuration()) > 15) {
            item.findViewById(R.id.rl_complete_take).setVisibility(View.GONE);
        } else {
            item.findViewById(R.id.rl_complete_take).setVisibility(View.VISIBLE);
        }
        item.findViewById(R.id.rl_complete_take).setOnClickListener(this);


        // top bar更多
        item.findViewById(R.id.more_action).setOnClickListener(this);

        starNumView.setText(entity.getPraiseNum() + "");
        TextView commentNumView = (TextView) item.findViewById(R.id.tv_comment_num);
        commentNumView.setText(entity.getCommentNum() + "");
        TextView shareNumView = (TextView) item.findViewById(R.id.tv_share_num);
        shareNumView.setText(entity.getShareNum() + "");
        TextView nameView = (TextView) item.findViewById(R.id.tv_name);
        nameView.setText("@" + entity.getUsername());
        nameView.setOnClickListener(this);
        TextView titleView = (TextView) item.findViewById(R.id.tv_title);
        titleView.setText(entity.getTitle());
        TextView contentView = (TextView) item.findViewById(R.id.tv_content);
        contentView.setText(entity.getContent());
        TextView musicView = (TextView) item.findViewById(R.id.tv_music);
        musicView.setText(entity.getMusicinfo());
        final CircleImageView avatarView = (CircleImageView) item.findViewById(R.id.iv_avatar);


        final MusicalNoteLayout musicNote = (MusicalNoteLayout) item.findViewById(R.id.music_note_layout);
        musicNote.setVisibility(View.VISIBLE);
        // A music id of 0 means the video has no music entry, so the spinning note shows the
        // author's avatar. Otherwise it shows the music icon.
        if(entity.getMusic() == 0){
            Glide.with(context)
                    .load(entity.getAvatar())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                            musicNote.setImageBitmap(resource);
                        }
                    });
        }else {
            Glide.with(context)
                    .load(entity.getMusicicon())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                            musicNote.setImageBitmap(resource);
                        }
                    });
        }

        item.findViewById(R.id.tv_gift).setOnClickListener(this);
        item.findViewById(R.id.music_note_layout).setOnClickListener(this);

        Glide.with(this)
                .load(entity.getPreurl())
                .fitCenter()
                .into(thumbView);
        Glide.with(this)
                .load(entity.getAvatar())
                .placeholder(R.mipmap.default_avate)
                .dontAnimate()
                .into(avatarView);

        item.findViewById(R.id.rl_comment).setOnClickListener(this);
        item.findViewById(R.id.rl_share).setOnClickListener(this);
        item.findViewById(R.id.iv_avatar).setOnClickListener(this);

        // The like state is restored only when the video has an id. For a video with no id the
        // star keeps whatever state the recycled view had.
        if (entity.getId() != null){
            if (praiseHelper.exists(entity.getId(), UserUtils.getUser(context).getId())) {
                starButton.setChecked(true);
            } else {
                starButton.setChecked(false);
            }
        }
        starButton.setOnCheckStateChangeListener(this);
    }

    /**
     * Builds the screen from data handed over by the calling screen. The intent must carry extras
     * holding "position", "page" and "loadmore", with missing ints read as 0.
     */
    @Override
    public void initView() {
        //全屏滑动返回
        Slidr.attach(this, new SlidrConfig.Builder()
                .position(SlidrPosition.LEFT)
                .edge(true)
                .edgeSize(0.2F)
                .scrimEndAlpha(0.0F)
                .sensitivity(1.0F)
                .build());
        Object listObject = DataCache.getInstance().get("videoListInfo");
        if (listObject != null) {
            // The cached object is cast unchecked to a list of VideoEntity.
            videos = (List<VideoEntity>) listObject;
        }
        this.position = getIntent().getExtras().getInt("position");
        currentPosition = position;
        this.page = getIntent().getExtras().getInt("page");
        loadMore = getIntent().getExtras().getBoolean("loadmore");

        //facebook分享注册
        facebookCallbackManager = CallbackManager.Factory.create();
        // Registers share callbacks with the manager, so results forwarded in onActivityResult
        // reach them. Only errors are logged.
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(facebookCallbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.e("onerror===", exception.toString());
                    }
                });

        // The guide overlay is shown once. The preference is cleared at once, and the first touch
        // hides the overlay while returning false, so the touch still reaches the views below.
        if (isFirstLaunch) {
            guideLayout = (RelativeLayout) findViewById(R.id.layout_guide);
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    guideLayout.setVisibility(View.GONE);
                    return false;
                }
            });
            ImageView guideView = (ImageView) findViewById(R.id.iv_guide);
            Glide.with(this).load(R.drawable.guide_v)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(guideView);
            PrefUtils.putBoolean("isfirst", false);
        } else {
            findViewById(R.id.layout_guide).setVisibility(View.GONE);
        }
        rootView = findViewById(R.id.convertview);

        recyclerView = (RExLoopRecyclerView) findViewById(R.id.recycler_view);
        // With no item animator, inserts such as the ad placeholder and removals after delete or
        // report change the pages without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // One player serves the whole feed. savingProgress is enabled in its config, and it
        // reports its states back to this activity.
        videoView = new IjkVideoView(this);
        PlayerConfig config = new PlayerConfig.Builder().savingProgress().build();
        videoView.setPlayerConfig(config);
        videoView.setVideoListener(this); // 播放状态监听

        // View Pager
        pagerAdapter = new VideoPagerAdapter();
        // With no cached list the adapter starts empty, and pages then come only from
        // showVideoList.
        if (videos != null) pagerAdapter.setDatas(videos);
        recyclerView.setAdapter(pagerAdapter);
        recyclerView.setTag("V");

        // The page listener must be in place before the first scroll, so that later swipes release
        // and reattach the player.
        setupPageListener();

        // 初始化数据
        recyclerView.scrollToPosition(position);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                playVideoAt(position);
            }
        });

        // Loads the first native ad, aimed two pages after the start page.
        loadAd(position);
    }

    private void showLoginDialog() {
        new LoginDialog().show(getFragmentManager(), "dialog");
    }

    /**
     * Builds a new 420 dp comment popup for entity each time it is called. Tapping the input opens
     * a CommentDialog that reports back to sendComment, and from there the comment is checked and
     * posted.
     */
    private void showCommentPopup(View rootView, final VideoEntity entity) {
        View commentView = getLayoutInflater().inflate(R.layout.comment_list_popwindow, null);
        TextView countView = (TextView) commentView.findViewById(R.id.tv_comment_count);
        // The header shows the localized "comment count" text followed by the video's comment
        // count in brackets, for example "(12)".
        countView.setText(getResources().getString(R.string.commentcount) + "(" + entity.getCommentNum() + ")");

        commentWindow = new PopupWindow(commentView, ViewPager.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(context, 420), true);

        commentWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        // 0xffffff has an alpha of 0, so this background is fully transparent.
        commentWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));

        commentLayout = (LinearLayout) commentView.findViewById(R.id.ll_commentview);
        commentRecycler = (RecyclerView) commentView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentRecycler.setLayoutManager(layoutManager);
        ImageView sendView = (ImageView) commentView.findViewById(R.id.iv_comment_send);
        TextView inputView = (TextView) commentView.findViewById(R.id.tv_comment);
        inputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentDialog commentDialog = CommentDialog.newInstance(entity, null, 0);
                commentDialog.setSendListener(ViewPagerLayoutManagerActivity.this);
                commentDialog.show(getFragmentManager(), "CommentDialog");
                LanguageUtils.showKeyboard(ViewPagerLayoutManagerActivity.this);
            }
        });
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The rows of this adapter are top-level comments. showCommentList fills it when the
        // comment type is 0.
        commentAdapter = new BaseQuickAdapter<CommentBean>(R.layout.item_comment_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, CommentBean item, int position) {
                convertComment(helper, item, position);
            }

            protected void convertComment(BaseViewHolder helper, final CommentBean item, final int position) {
                // The delete button is shown to the video's owner and to the comment's author. The
                // delete click below sends the owner's path first when both apply.
                if (entity.getUserId() == UserUtils.getUser(mContext).getId()) {
                    helper.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
                }
                if (item.getUid() == UserUtils.getUser(mContext).getId()) {
                    helper.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
                }
                helper.setText(R.id.follower_nickname, item.getUsername());
                // Comment text is stored encoded, so it is decoded for display, just as
                // sendComment encodes it before posting.
                helper.setText(R.id.tv_comment_content, LanguageUtils.decode(item.getComment()));
                helper.setText(R.id.tv_comment_time, TimeUtils.formatRelative(TimeUtils.parseTime(item.getCreateAt()), BaseApplication.getAppContext()));
                helper.setText(R.id.ib_if_follower, item.getPraiseNum() + "");
                helper.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showReplyPopup(item, entity);
                    }
                });

                helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The owner deletes by video id and comment id. An author deleting their
                        // own comment also passes the row position back to the presenter.
                        if (entity.getUserId() == UserUtils.getUser(mContext).getId()) {
                            mPresenter.deleteComment(UserUtils.getUser(mContext).getId(), entity.getId(), item.getId());
                        } else if (item.getUid() == UserUtils.getUser(mContext).getId()) {
                            mPresenter.deleteMyComment(item.getId(), UserUtils.getUser(mContext).getId(), position);
                        }
                    }
                });
                helper.getView(R.id.tv_jubao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (reportWindow == null) {
                            reportWindow = new JubaoPopwindow(entity, null, ViewPagerLayoutManagerActivity.this, position);
                            reportWindow.init();
                        }
                        reportWindow.setVideoBean(entity);
                        reportWindow.setPosition(position);
                        // A submitted comment report goes out with type 1 and the comment author's
                        // id, and the reported row is taken out of the list at the position it
                        // returned.
                        reportWindow.setOnCompleteListener(new JubaoPopwindow.CompleteListener() {
                            @Override
                            public void complete(String msg, VideoEntity videoBean, int position) {
                                mPresenter.report(UserUtils.getUser(mContext).getId(), UserUtils.getUser(mContext).getUsername(),
                                        entity.getId(), item.getUid(), msg, 1, position);
                                commentAdapter.remove(position);
                            }
                        });
                        reportWindow.showMoreWindow(rootView, 0);
                        reportWindow.setAnimationStyle(R.style.anim_menu_bottombar);
                    }
                });
                helper.setText(R.id.ib_if_follower, item.getPraiseNum() + "");
                // The star icon comes from the local comment-like store, not from the server data.
                if (likeHelper.exists(item.getId(), UserUtils.getUser(mContext).getId())) {
                    ((TextView) helper.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
                } else {
                    ((TextView) helper.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
                }
                helper.getView(R.id.ib_if_follower).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // CommentPraiseDao holds the liked state. The server call, the stored row, the icon
                        // and the count change together, and the count never drops below 0.
                        if (likeHelper.exists(item.getId(), UserUtils.getUser(mContext).getId())) {
                            mPresenter.praiseComment(item.getId(), -1, UserUtils.getUser(mContext).getId());

                            likeHelper.delete(item.getId(), UserUtils.getUser(mContext).getId());
                            ((TextView) helper.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
                            if (item.getPraiseNum() > 0) {
                                item.setPraiseNum(item.getPraiseNum() - 1);
                            }
                            ((TextView) helper.getView(R.id.ib_if_follower)).setText(item.getPraiseNum() + "");

                        } else {
                            mPresenter.praiseComment(item.getId(), 1, UserUtils.getUser(mContext).getId());

                            likeHelper.insert(item);
                            ((TextView) helper.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
                            item.setPraiseNum(item.getPraiseNum() + 1);
                            ((TextView) helper.getView(R.id.ib_if_follower)).setText(item.getPraiseNum() + "");
                        }
                    }
                });
                Glide.with(mContext)
                        .load(item.getAvatar())
                        .dontAnimate()
                        .placeholder(R.mipmap.default_avate)
                        .transform(new GlideCircleTransform(mContext))
                        .into((ImageView) helper.getView(R.id.iv_follower_avatar));
                // A long press on an avatar opens the operate dialog, and its action reports the
                // viewer's own id with type 2.
                helper.getView(R.id.iv_follower_avatar).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        CustomOperateDialog dialog = new CustomOperateDialog(ViewPagerLayoutManagerActivity.this, entity, false).setClickedView(v);
                        dialog.setClickListener(new CustomOperateDialog.OnClickCustomButtonListener() {
                            @Override
                            public void onClick(VideoEntity videoBean) {
                                mPresenter.reportUser(UserUtils.getUser(mContext).getId(), 2);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        return false;
                    }
                });
                // Tapping anywhere on the comment row opens the same reply popup as the reply
                // button.
                helper.setOnClickListener(R.id.ll_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showReplyPopup(item, entity);
                    }
                });
            }
        };
        commentRecycler.setAdapter(commentAdapter);
    }

    /**
     * The share window is created on first use and then retargeted to entity. Setting the complete
     * listener each time routes duet requests from the window to takeComplete.
     */
    private void showShareWindow(View view, VideoEntity entity, boolean onlyShare) {
        if (shareWindow == null) {
            shareWindow = new ShareWindow(this, shareDialog, entity);
            shareWindow.init();
        } else {
            shareWindow.setVideoBean(entity);
        }
        shareWindow.setCompleteVideoListener(this);
        shareWindow.showMoreWindow(view, 0, onlyShare);
        shareWindow.setAnimationStyle(R.style.anim_menu_bottombar);
    }

    /**
     * Every page change stops, releases and detaches the player before anything else, so only the
     * newly selected page can own it.
     */
    private void setupPageListener() {
        recyclerView.setOnPageListener(new RPagerSnapHelper.OnPageListener() {
            @Override
            public void onPageSelector(int last, int current) {
                super.onPageSelector(last, current);
                // release

                playIconView.animate().alpha(0f).start();
                videoView.pause();
                videoView.release();
                ViewParent oldParent = videoView.getParent();
                // The player is removed only when its parent is a FrameLayout, which is the
                // container type playVideoAt adds it to.
                if (oldParent != null && oldParent instanceof FrameLayout) {
                    ((FrameLayout) oldParent).removeView(videoView);
                }
                currentPosition = current;
                // Ads are requested on pages 8, 16, 24 and so on, and page 0 is excluded. On page
                // 16 the item at 18 is checked first, so no second ad is stacked onto an existing
                // ad slot.
                if (current > 1 && current % 8 == 0) {
                    if (pagerAdapter.getItem(current + 2) != null && !"ad".equals(pagerAdapter.getItem(current + 2).getTitle())) {
                        loadAd(current);
                    }
                }

                // The next page of 10 videos is requested only when fewer than 2 items remain from
                // current onward. With 10 items that means only at index 9.
                if (pagerAdapter.getDataSize() - current < 2)
                    mPresenter.loadVideoList(UserUtils.getUser(context).getId(), ++page, 10, 1);
                if (pagerAdapter.getItem(current).getId() != null) {
                    currentAuthorId = pagerAdapter.getItem(current).getUserId();
                    // fragmentCallback is static and unset when nothing hosts an author page.
                    if (fragmentCallback != null) fragmentCallback.onPositionChanged(currentAuthorId);
                    itemMissing = false;
                    // Each played video is written to history and a play record is sent before
                    // playback starts.
                    saveHistory(pagerAdapter.getItem(current));
                    mPresenter.addPlayRecord(pagerAdapter.getItem(current).getUserId(), pagerAdapter.getItem(current).getId());
                    position = current;
                    playVideoAt(current);
                } else {
                    itemMissing = true;
                }
            }
        });
    }

    /**
     * An existing history row is deleted and inserted again, which moves a video watched again to
     * the newest entry. A new video is just inserted.
     */
    private void saveHistory(VideoEntity entity) {
        if (favoriteHelper.exists(entity.getId(), UserUtils.getUser(context).getId())) {
            favoriteHelper.delete(entity.getId(), UserUtils.getUser(context).getId());
            favoriteHelper.insert(entity);
        } else {
            favoriteHelper.insert(entity);
        }
    }

    /**
     * Puts the single player into the page at index and starts it. The item view at index must
     * already be laid out, because the lookups below assume it is not null.
     */
    private void playVideoAt(int index) {
        View item = recyclerView.getLayoutManager().findViewByPosition(index);
        FrameLayout playerContainer = (FrameLayout) item.findViewById(R.id.containerVideo);
        // These field updates make the tap listener, like handling and onVideoStarted act on this
        // page from now on.
        thumbView = (ImageView) item.findViewById(R.id.img_thumb);
        playIconView = (ImageView) item.findViewById(R.id.img_play);
        starButton = (ShineButton) item.findViewById(R.id.iv_star);
        starNumView = (TextView) item.findViewById(R.id.tv_star_num);
        final ViewGroup parent = (ViewGroup) videoView.getParent();
        // Clears the player's previous container, so it has no parent before being added here.
        if (parent != null) {
            parent.removeAllViews();
        }
        // The URL comes from the tag bindVideoItem set on the thumbnail, so the page and the
        // player always agree on the source.
        String videoUrl = (String) thumbView.getTag(R.id.video_view_id);

        playerContainer.addView(videoView);
        videoView.setUrl(videoUrl);
        videoView.setScreenScale(0);
        videoView.start();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping releases the player entirely, not just pausing it.
        if (videoView != null) videoView.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) videoView.pause();
    }

    /**
     * Keeps the new intent, so onResume reads its "from_notify" flag. A notification launch
     * inserts the video cached under "videoBean" at the current index and redraws the whole list.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        fromNotify = intent.getBooleanExtra("from_notify", false);
        VideoEntity videoBean = (VideoEntity) DataCache.getInstance().get("videoBean");
        if (fromNotify) {
            loadMore = true;
            pagerAdapter.add(currentPosition, videoBean);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        fromNotify = getIntent().getBooleanExtra("from_notify", false);
        if (videoView != null) videoView.resume();
        if (!itemMissing && videoView != null) {
            videoView.start();
        }
    }

    /**
     * When the screen was opened from a notification, backing out also starts MainActivity, so the
     * user does not leave the app.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (fromNotify) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }


    // -------------------------------- VideoAdapter --------------------------------

    public class VideoPagerAdapter extends RLoopRecyclerView.LoopAdapter {

        @Override
        public void onBindLoopViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemView((VideoViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public VideoViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_view_pager1, parent, false);
            return new VideoViewHolder(view);
        }

        public void bindItemView(VideoViewHolder holder, int position) {
            // Binds the adapter's video at the position the loop adapter gives.
            bindVideoItem(holder.itemView, pagerAdapter.getItem(position), position);

        }
    }

    /**
     * Holder with no extra fields. bindVideoItem finds the child views again on each bind.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public VideoViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Appends a fetched page of videos after the existing ones.
     */
    @Override
    public void showVideoList(List<VideoEntity> videoEntities) {
        pagerAdapter.addData(videoEntities);
    }

    /**
     * Type 0 results are top-level comments and go to the comment list. Any other type is a reply
     * list, so showReplyPopup must have created replyAdapter before such results arrive.
     */
    @Override
    public void showCommentList(List<CommentBean> commentBeans, int commentType) {
        if (commentType == 0) commentAdapter.setNewData(commentBeans);
        else replyAdapter.setNewData(commentBeans);

    }

    /**
     * After a successful post, type 0 reloads the first 10 top-level comments and raises the
     * video's comment count by one. Other types reload the first 10 replies under commentBean.
     */
    @Override
    public void showReplyResult(String msg, VideoEntity videoBean, CommentBean commentBean, int type) {
        ToastUtils.show(getResources().getString(R.string.comment_success), Toast.LENGTH_SHORT);
        if (type == 0) {
            mPresenter.loadComments(videoBean.getId(), UserUtils.getUser(context).getId(), 0, 0, 10);
            videoBean.setCommentNum(videoBean.getCommentNum() + 1);
        } else {
            mPresenter.loadComments(commentBean.getId(), UserUtils.getUser(context).getId(), 1, 0, 10);
        }
        LanguageUtils.hideKeyboard(this);
    }

    /**
     * The presenter and player callbacks from here on have empty bodies; this screen takes no
     * action on them.
     */
    @Override
    public void showLikeResult(Boolean type, VideoEntity videoBean) {}

    @Override
    public void showTask(TaskBean response) {}

    @Override
    public void showVideoWithPosition(VideoEntity videoBean, int position) {}

    @Override
    public void showErrorTip(String msg) {}

    @Override
    public void onVideoPaused() {}

    @Override
    public void H_() {}

    @Override
    public void onInfo(int what, int extra) {}

    @Override
    public void onComplete() {}

    @Override
    public void onPrepared() {}

    @Override
    public void onError() {}

    @Override
    public void g() {}

    @Override
    public void showLoading(String msg) {}

    @Override
    public void stopLoading() {}

    /**
     * Removes the comment row at the position the presenter returns.
     */
    @Override
    public void showCount(int position) {
        commentAdapter.remove(position);
    }

    @Override
    public void showVideoResult(boolean blocked, VideoEntity videoBean) {
        // Second half of sendComment. When blocked is false, the text held in commentText is
        // posted as a top-level comment (type 0). Otherwise only the not-allowed toast shows.
        if (!blocked) {
            mPresenter.postComment(
                    videoBean.getId(),
                    null,
                    commentText,
                    UserUtils.getUser(context).getId(),
                    UserUtils.getUser(context).getUsername(),
                    UserUtils.getUser(context).getAvatar(),
                    videoBean, null, 0);
        } else {
            ToastUtils.show(getResources().getString(R.string.not_allow_comment), Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void showResultWithCodes(boolean delete, int position, int code) {
        // Only a code of 1 removes the comment at position.
        if (code == 1) {
            commentAdapter.remove(position);
        }
    }

    /**
     * Result of deleting a video. Deleting the only remaining page closes the screen.
     */
    @Override
    public void showResultWithCode(boolean delete, int position) {
        if (pagerAdapter.getItemCount() == 1) {
            finish();
            return;
        }
        // For example, deleting index 4 of 5 leaves 4 items, so min(4, 3) makes index 3 the
        // current page.
        pagerAdapter.remove(position);
        // The pager and its buttons show the video now at that position (the new last one after
        // the last).
        currentPosition = this.position = Math.min(position, pagerAdapter.getDataSize() - 1);
        recyclerView.scrollToPosition(currentPosition);
    }

    /**
     * comment Dialog sended
     */
    @Override
    public void sendComment(String text, VideoEntity videoBean, CommentBean commentBean, int type) {
        // The encoded text waits in commentText because posting has to wait for checkCommentAllowed.
        // showVideoResult reads it when the check returns.
        commentText = LanguageUtils.encode(text);
        if (UserUtils.isLogin(context)) {
            // The check sends the video author's id, and its answer arrives in showVideoResult
            // along with the video.
            mPresenter.checkCommentAllowed(UserUtils.getUser(context).getId(), videoBean.getUserId(), videoBean);
        } else {
            showLoginDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook share results must pass through the callback manager for the share dialog
        // callbacks in initView to run.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Any result of RESULT_OK counts as a completed share, using the user and video ids
            // stored in preferences.
            mPresenter.updateShareCount(PrefUtils.getInt("userId"), PrefUtils.getString("videoId"));
        }
    }

    /**
     * Shows one comment with its replies in a new 420 dp popup. The reply list fields are replaced
     * on every call, so replies returned by showCommentList go to the popup opened last.
     */
    private void showReplyPopup(final CommentBean commentBean, final VideoEntity videoBean) {
        View view = getLayoutInflater().inflate(R.layout.comment_popwindow, null);
        final PopupWindow replyWindow = new PopupWindow(view, ViewPager.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(this, 420), true);
        ImageView avatarView = (ImageView) view.findViewById(R.id.iv_follower_avatar);
        ImageView closeView = (ImageView) view.findViewById(R.id.iv_close);
        TextView nickView = (TextView) view.findViewById(R.id.follower_nickname);
        TextView commentView = (TextView) view.findViewById(R.id.tv_comment_content);
        TextView timeView = (TextView) view.findViewById(R.id.tv_comment_time);
        final TextView priseView = (TextView) view.findViewById(R.id.ib_if_follower);
        priseView.setText(commentBean.getPraiseNum() + "");
        TextView replyEdit = (TextView) view.findViewById(R.id.tv_reply_edit);

        replyRecycler = (RecyclerView) view.findViewById(R.id.recycle_commend);
        replyLayoutManager = new LinearLayoutManager(BaseApplication.getAppContext());
        replyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        replyRecycler.setLayoutManager(replyLayoutManager);

        // Requests the first 10 replies (type 1) with the comment's id as the parent.
        mPresenter.loadComments(commentBean.getId(), UserUtils.getUser(context).getId(), 1, 0, 10);

        replyAdapter = new BaseQuickAdapter<CommentBean>(R.layout.item_comment_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, final CommentBean item, final int position) {
                convertReply(helper, item, position);
            }

            protected void convertReply(BaseViewHolder helper, final CommentBean item, final int position) {
                if (videoBean.getUserId() == UserUtils.getUser(mContext).getId()) {
                    helper.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
                }
                if (item.getUid() == UserUtils.getUser(mContext).getId()) {
                    helper.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
                }
                // Reply rows hide their own reply button, so replies nest only one level below a
                // comment.
                helper.getView(R.id.tv_reply).setVisibility(View.GONE);
                helper.setText(R.id.follower_nickname, item.getUsername());
                helper.setText(R.id.tv_comment_content, LanguageUtils.decode(item.getComment()));
                helper.setText(R.id.tv_comment_time, TimeUtils.formatRelative(TimeUtils.parseTime(item.getCreateAt()), BaseApplication.getAppContext()));
                helper.setText(R.id.ib_if_follower, item.getPraiseNum() + "");
                if (likeHelper.exists(item.getId(), UserUtils.getUser(mContext).getId())) {
                    ((TextView) helper.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
                } else {
                    ((TextView) helper.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
                }
                helper.getView(R.id.ib_if_follower).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("priseComment===","onclick");
                        if (likeHelper.exists(item.getId(), UserUtils.getUser(mContext).getId())) {
                            mPresenter.praiseComment(item.getId(), -1, UserUtils.getUser(mContext).getId());

                            likeHelper.delete(item.getId(), UserUtils.getUser(mContext).getId());
                            ((TextView) helper.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
                            if (item.getPraiseNum() > 0) {
                                item.setPraiseNum(item.getPraiseNum() - 1);
                            }
                            ((TextView) helper.getView(R.id.ib_if_follower)).setText(item.getPraiseNum() + "");

                        } else {
                            mPresenter.praiseComment(item.getId(), 1, UserUtils.getUser(mContext).getId());

                            likeHelper.insert(item);
                            ((TextView) helper.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
                            item.setPraiseNum(item.getPraiseNum() + 1);
                            ((TextView) helper.getView(R.id.ib_if_follower)).setText(item.getPraiseNum() + "");
                        }
                    }
                });
                helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Delete rules match the comment list: the video owner deletes by ids, and
                        // a reply's author also passes the row position.
                        if (videoBean.getUserId() == UserUtils.getUser(mContext).getId()) {
                            mPresenter.deleteComment(UserUtils.getUser(mContext).getId(), videoBean.getId(), item.getId());
                        } else if (item.getUid() == UserUtils.getUser(mContext).getId()) {
                            mPresenter.deleteMyComment(item.getId(), UserUtils.getUser(mContext).getId(), position);
                        }
                    }
                });
                helper.getView(R.id.tv_jubao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (reportWindow == null) {
                            reportWindow = new JubaoPopwindow(videoBean, null, ViewPagerLayoutManagerActivity.this, position);
                            reportWindow.init();
                        }
                        reportWindow.setVideoBean(videoBean);
                        reportWindow.setPosition(position);
                        reportWindow.setOnCompleteListener(new JubaoPopwindow.CompleteListener() {
                            @Override
                            public void complete(String msg, VideoEntity videoBean, int position) {
                                // A reply report uses the video from the callback and, unlike the
                                // comment list, leaves the row in place.
                                mPresenter.report(UserUtils.getUser(mContext).getId(), UserUtils.getUser(mContext).getUsername(),
                                        videoBean.getId(), item.getUid(), msg, 1, position);
                            }
                        });
                        reportWindow.showMoreWindow(rootView, 0);
                        reportWindow.setAnimationStyle(R.style.anim_menu_bottombar);
                    }
                });
                Glide.with(mContext)
                        .load(item.getAvatar()).placeholder(R.mipmap.default_avate)
                        .dontAnimate().transform(new GlideCircleTransform(mContext))
                        .into((ImageView) helper.getView(R.id.iv_follower_avatar));
                helper.getView(R.id.iv_follower_avatar).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        CustomOperateDialog dialog = new CustomOperateDialog(ViewPagerLayoutManagerActivity.this, videoBean, false).setClickedView(v);
                        dialog.setClickListener(new CustomOperateDialog.OnClickCustomButtonListener() {
                            @Override
                            public void onClick(VideoEntity videoBean) {
                                mPresenter.reportUser(UserUtils.getUser(mContext).getId(), 2);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        return false;
                    }
                });
            }
        };
        replyRecycler.setAdapter(replyAdapter);

        replyEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentDialog commentDialog = CommentDialog.newInstance(videoBean, commentBean, 1);
                // replyTarget records which comment the open dialog answers. Replies post straight
                // from here with type 1 and the parent comment's id, without the checkCommentAllowed step
                // that sendComment uses.
                replyTarget = commentBean;
                commentDialog.setSendListener(new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String text, VideoEntity videoBean, CommentBean replyBean, int type) {
                        // Replies are posted encoded, with the parent comment id and type 1.
                        // showReplyResult then reloads this comment's replies.
                        mPresenter.postComment(
                                videoBean.getId(),
                                commentBean.getId(),
                                LanguageUtils.encode(text),
                                UserUtils.getUser(context).getId(),
                                UserUtils.getUser(context).getUsername(),
                                UserUtils.getUser(context).getAvatar(),
                                videoBean,
                                replyBean, 1);
                    }
                });
                commentDialog.show(getFragmentManager(), "");
            }
        });
        // The header like icon uses the same local store as the list rows, so both show the same
        // state for this comment.
        if (likeHelper.exists(commentBean.getId(), UserUtils.getUser(context).getId())) {
            priseView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
        } else {
            priseView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
        }
        priseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("priseComment===","onclick");
                // Same like rules as in the lists: CommentPraiseDao decides the state, and the count never
                // drops below 0.
                if (likeHelper.exists(commentBean.getId(), UserUtils.getUser(context).getId())) {
                    mPresenter.praiseComment(commentBean.getId(), -1, UserUtils.getUser(context).getId());

                    likeHelper.delete(commentBean.getId(), UserUtils.getUser(context).getId());
                    priseView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
                    if (commentBean.getPraiseNum() > 0) {
                        commentBean.setPraiseNum(commentBean.getPraiseNum() - 1);
                    }
                    priseView.setText(commentBean.getPraiseNum() + "");

                } else {
                    mPresenter.praiseComment(commentBean.getId(), 1, UserUtils.getUser(context).getId());
                    likeHelper.insert(commentBean);
                    priseView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
                    commentBean.setPraiseNum(commentBean.getPraiseNum() + 1);
                    priseView.setText(commentBean.getPraiseNum() + "");
                }
            }
        });
        TextView replyView = (TextView) view.findViewById(R.id.tv_reply);
        replyView.setText(R.string.reply);
        // The delete label is set only when the viewer wrote this comment.
        if (commentBean.getUid() == UserUtils.getUser(context).getId())
            ((TextView) view.findViewById(R.id.tv_delete)).setText(R.string.delete);
        ((TextView) view.findViewById(R.id.tv_jubao)).setText(R.string.jubao);
        nickView.setText(commentBean.getUsername());
        commentView.setText(LanguageUtils.decode(commentBean.getComment()));
        timeView.setText(TimeUtils.formatRelative(TimeUtils.parseTime(commentBean.getCreateAt()), BaseApplication.getAppContext()));
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyWindow.dismiss();
            }
        });
        Glide.with(BaseApplication.getAppContext())
                .load(commentBean.getAvatar()).placeholder(R.mipmap.default_avate)
                .dontAnimate().transform(new GlideCircleTransform(context))
                .into(avatarView);
        replyWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        replyWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        // The popup slides up from the bottom centre of the root view.
        replyWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void complete(String msg, VideoEntity videoBean, int position) {
        // An empty report message does nothing. Otherwise the video report goes out with type 0,
        // and the page at this.position (the last page that started playing) is removed; the
        // pager and its buttons show the video now at that position.
        if (!msg.isEmpty()) {
            // Video reports use type 0 and the video author's id, and carry this.position rather
            // than the position passed in.
            mPresenter.report(UserUtils.getUser(context).getId(), UserUtils.getUser(context).getUsername(), videoBean.getId(), videoBean.getUserId(), msg, 0, this.position);
            ToastUtils.show(getResources().getString(R.string.report_success), Toast.LENGTH_SHORT);
            pagerAdapter.remove(this.position);
            // For example, reporting index 2 of 3 leaves 2 items, and min(2, 1) makes index 1
            // current.
            currentPosition = this.position = Math.min(this.position, pagerAdapter.getDataSize() - 1);
            recyclerView.scrollToPosition(currentPosition);
        }
    }

    /**
     * 动态申请权限,测试是否获得权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestStoragePermissions() {
        List<String> needRequest = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, permission)) {
                needRequest.add(permission);
            }
        }
        // The flag is true only when nothing is missing. One missing permission sets it false
        // until the user's answer arrives.
        permissionGranted = needRequest.isEmpty();
        if (needRequest.size() > 0) {
            String[] array = needRequest.toArray(new String[needRequest.size()]);
            requestPermissions(array, 1001);
        }
    }

    /**
     * 向用户询问权限结果的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1001) {
            // Any denial blocks duets until a later answer grants them all. An empty array, as on
            // a cancelled request, grants nothing.
            boolean denied = grantResults.length == 0;
            // For example, results of granted then denied give true, so the toast shows and duets
            // stay blocked.
            for (int result : grantResults) {
                denied |= result == PackageManager.PERMISSION_DENIED;
            }
            if (denied) {
                ToastUtil.showToast(this, getString(R.string.need_permission));
                permissionGranted = false;
                return;
            }
            permissionGranted = true;
        }
    }

    /**
     * Called by the share window when the user picks a duet for videoBean.
     */
    @Override
    public void takeComplete(VideoEntity videoBean) {
        // Same flow as the duet button in onClick: the permissions must all be held, and login
        // is required before the download and the camera start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermissions();
        }
        if (permissionGranted) {
            if (UserUtils.isLogin(this)) {
                String fileName = videoFileName(videoBean.getTitle());
                FileUtils.download(videoBean.getUrl(), fileName);
                videoPath = UserUtils.VIDEO_DIR + "/" + fileName;
                Intent intent = new Intent(context, CameraDemo1.class);
                intent.putExtra("videoBean", videoBean);
                intent.putExtra("videoPath", videoPath);
                startActivity(intent);
            } else {
                showLoginDialog();
            }
        }
    }

    /**
     * Turns a title into a file name by replacing forward and back slashes with underscores and
     * adding ".mp4", so the title cannot add directory levels. "a/b\c" gives "a_b_c.mp4", and a
     * null title gives "null.mp4".
     */
    private static String videoFileName(String title) {
        return String.valueOf(title).replace('/', '_').replace('\\', '_') + ".mp4";
    }

    /**
     * Shows the gift panel at the bottom of the player. It has three tabs over a pager of gift
     * grids and a vertical list of gift orders.
     */
    private void showGiftDialog() {
        View giftView = getLayoutInflater().inflate(R.layout.dialog_gift, null);
        // The popup is created only once, with the view inflated on that first call as its
        // content.
        if (giftWindow == null) {
            giftWindow = new PopupWindow(giftView, ViewPager.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(BaseApplication.getAppContext(), 265), true);
        }
        giftWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        giftWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        giftWindow.showAtLocation(videoView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        giftWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        final TextView tv_tab_title1 = (TextView) giftView.findViewById(R.id.tv_tab_title1);
        final TextView tv_tab_title2 = (TextView) giftView.findViewById(R.id.tv_tab_title2);
        final TextView tv_tab_title3 = (TextView) giftView.findViewById(R.id.tv_tab_title3);

        final RelativeLayout frameLayout1 = (RelativeLayout) giftView.findViewById(R.id.frameLayout1);
        final FrameLayout frameLayout2 = (FrameLayout) giftView.findViewById(R.id.frameLayout2);
        final FrameLayout frameLayout3 = (FrameLayout) giftView.findViewById(R.id.frameLayout3);

        RecyclerView giftTabList = (RecyclerView) giftView.findViewById(R.id.recyclerView);

        // Each tab click turns its own title red and the other two white_80. It makes its own
        // frame visible and the other two invisible, so exactly one tab looks selected.
        tv_tab_title1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_tab_title1.setTextColor(getResources().getColor(R.color.red));
                tv_tab_title2.setTextColor(getResources().getColor(R.color.white_80));
                tv_tab_title3.setTextColor(getResources().getColor(R.color.white_80));

                frameLayout1.setVisibility(View.VISIBLE);
                frameLayout2.setVisibility(View.INVISIBLE);
                frameLayout3.setVisibility(View.INVISIBLE);
            }
        });
        tv_tab_title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_tab_title2.setTextColor(getResources().getColor(R.color.red));
                tv_tab_title1.setTextColor(getResources().getColor(R.color.white_80));
                tv_tab_title3.setTextColor(getResources().getColor(R.color.white_80));

                frameLayout2.setVisibility(View.VISIBLE);
                frameLayout1.setVisibility(View.INVISIBLE);
                frameLayout3.setVisibility(View.INVISIBLE);
            }
        });
        tv_tab_title3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_tab_title3.setTextColor(getResources().getColor(R.color.red));
                tv_tab_title2.setTextColor(getResources().getColor(R.color.white_80));
                tv_tab_title1.setTextColor(getResources().getColor(R.color.white_80));

                frameLayout3.setVisibility(View.VISIBLE);
                frameLayout2.setVisibility(View.INVISIBLE);
                frameLayout1.setVisibility(View.INVISIBLE);
            }
        });
        ViewPager vpPager = (ViewPager) giftView.findViewById(R.id.vp_content);
        List<View> contents = new ArrayList<>();

        LayoutInflater inflater = LayoutInflater.from(BaseApplication.getAppContext());
        View view1 = inflater.inflate(R.layout.viewpager_content, null);
        View view2 = inflater.inflate(R.layout.viewpager_content, null);
        View view3 = inflater.inflate(R.layout.viewpager_content, null);

        RecyclerView giftRecyclerview1 = (RecyclerView) view1.findViewById(R.id.recyclerView_gift);
        RecyclerView giftRecyclerview2 = (RecyclerView) view2.findViewById(R.id.recyclerView_gift);
        RecyclerView giftRecyclerview3 = (RecyclerView) view3.findViewById(R.id.recyclerView_gift);

        // Each gift page shows its gifts in a grid of 4 columns.
        GridLayoutManager giftGrid1 = new GridLayoutManager(BaseApplication.getAppContext(), 4);
        GridLayoutManager giftGrid2 = new GridLayoutManager(BaseApplication.getAppContext(), 4);
        GridLayoutManager giftGrid3 = new GridLayoutManager(BaseApplication.getAppContext(), 4);

        LinearLayoutManager orderLayoutManager = new LinearLayoutManager(BaseApplication.getAppContext());
        orderLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        giftTabList.setLayoutManager(orderLayoutManager);

        giftRecyclerview1.setLayoutManager(giftGrid1);
        giftRecyclerview2.setLayoutManager(giftGrid2);
        giftRecyclerview3.setLayoutManager(giftGrid3);

        List<GiftBean> giftBeans = new ArrayList<>();
        List<GiftOrderBean> giftOrderBeans = new ArrayList<>();
        // Builds eight sample entries with ids 0 to 7. Each gift's points equal its id, it has an
        // empty icon, and it is named "gift__0" to "gift__7". Each order entry has an empty
        // avatar.
        for (int i = 0; i < 8; i++) {
            GiftBean giftBean = new GiftBean();
            GiftOrderBean giftOrderBean = new GiftOrderBean();
            giftBean.setId(i);
            giftBean.setPoint(i);
            giftBean.setIcon("");
            giftBean.setName("gift__" + i);
            giftOrderBean.setId(i);
            giftOrderBean.setAvatar("");

            giftBeans.add(giftBean);
            giftOrderBeans.add(giftOrderBean);
        }

        BaseQuickAdapter<GiftBean> adapter = new BaseQuickAdapter<GiftBean>(R.layout.item_gift, giftBeans) {
            @Override
            protected void convert(BaseViewHolder helper, GiftBean item, int position) {
                convertGift(helper, item, position);
            }

            // Gift cells are left unbound, so every cell shows the item_gift layout as inflated.
            protected void convertGift(BaseViewHolder helper, GiftBean item, final int position) {

            }
        };
        BaseQuickAdapter<GiftOrderBean> orderAdapter = new BaseQuickAdapter<GiftOrderBean>(R.layout.item_gift_order, giftOrderBeans) {
            @Override
            protected void convert(BaseViewHolder helper, GiftOrderBean item, int position) {
                convertGiftOrder(helper, item, position);
            }

            protected void convertGiftOrder(BaseViewHolder helper, GiftOrderBean item, final int position) {

            }
        };

        // All three grid pages share one adapter and so show the same eight gifts.
        giftRecyclerview1.setAdapter(adapter);
        giftRecyclerview2.setAdapter(adapter);
        giftRecyclerview3.setAdapter(adapter);

        giftTabList.setAdapter(orderAdapter);

        contents.add(view1);
        contents.add(view2);
        contents.add(view3);

        // The three inflated content views become the pages of the gift pager, in tab order.
        giftPagerAdapter = new ViewPagerAdapter(contents);
        vpPager.setAdapter(giftPagerAdapter);
    }

    @Override
    public void showGiftResult(boolean sendSuccess, GiftBean giftBean) {
    }

    @Override
    public void showGiftCount(int giftCount) {
    }

    @Override
    public void onLoadEnd() {
    }

    /** No further page: paging stops asking for one. */
    @Override
    public void onDataEnd() {
        loadMore = false;
    }

    @Override
    public void showGiftOrders(List<GiftOrderBean> giftOrders) {}

    @Override
    public void showGiftList(List<GiftBean> giftLists, int point) {
    }
}
