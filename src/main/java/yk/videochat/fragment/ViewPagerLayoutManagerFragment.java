/*
 * Runs a full-screen vertical video feed in which one IjkVideoView is moved into the container of
 * whichever page the snapping RecyclerView settles on, and it also handles praise, follow,
 * comments, replies, gifts, sharing, reports and downloads for that page. Page callbacks from
 * setupPageListener drive playback, native ad insertion and load-more, and playVideo rebinds the
 * current-page fields (thumbView, playIcon, starButton, starCountView) that later clicks and
 * player callbacks use. Network work goes through the presenter from BaseFragment, which answers
 * through the LittleVideoView callbacks such as showVideoList, showCommentList, showGiftList and
 * showResultWithCode; those update the adapters and popups built earlier. currentPosition and
 * currentIndex are shared by all of these paths and must keep pointing at the page that is
 * showing.
 */
package yk.videochat.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.vod.upload.common.utils.StringUtil;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.xujiaji.happybubble.BubbleDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import yk.videochat.R;
import yk.videochat.activity.LittleVideoAvtivity;
import yk.videochat.activity.SearchVideoByMusicActivity;
import yk.videochat.adapter.CheckStateAdapter;
import yk.videochat.adapter.ViewPagerAdapter;
import yk.videochat.base.BaseApplication;
import yk.videochat.base.BaseFragment;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.CommentBean;
import yk.videochat.bean.GiftBean;
import yk.videochat.bean.GiftOrderBean;
import yk.videochat.bean.Product;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.LittleVideoContract;
import yk.videochat.dao.CommentPraiseDao;
import yk.videochat.dao.FavoriteDao;
import yk.videochat.dao.FollowDao;
import yk.videochat.dao.PraiseDao;
import yk.videochat.downloader.DownloadService;
import yk.videochat.downloader.core.DownloadListener;
import yk.videochat.downloader.core.TaskScheduler;
import yk.videochat.downloader.domain.DownloadInfo;
import yk.videochat.downloader.exception.DownloadException;
import yk.videochat.listener.TapListener;
import yk.videochat.model.DouyinModel;
import yk.videochat.model.event.RefreshEvent;
import yk.videochat.presenter.LittleVideoPresenter;
import yk.videochat.publish.CameraDemo1;
import yk.videochat.utils.AdUtils;
import yk.videochat.utils.BrowserUtils;
import yk.videochat.utils.DataCache;
import yk.videochat.utils.DensityUtils;
import yk.videochat.utils.FileUtils;
import yk.videochat.utils.EventUtils;
import yk.videochat.utils.HttpUtils;
import yk.videochat.utils.LanguageUtils;
import yk.videochat.utils.LogUtils;
import yk.videochat.utils.PrefUtils;
import yk.videochat.utils.TimeUtils;
import yk.videochat.utils.ToastUtils;
import yk.videochat.utils.UserUtils;
import yk.videochat.view.AnimatorLove;
import yk.videochat.view.CommentDialog;
import yk.videochat.view.CustomOperateDialog;
import yk.videochat.view.DownloadDialog;
import yk.videochat.view.GiftItemView;
import yk.videochat.view.GlideCircleTransform;
import yk.videochat.view.JubaoPopwindow;
import yk.videochat.view.LoginDialog;
import yk.videochat.view.RExLoopRecyclerView;
import yk.videochat.view.RLoopRecyclerView;
import yk.videochat.view.RPagerSnapHelper;
import yk.videochat.view.RoundProgressBar;
import yk.videochat.view.ShareWindow;
import yk.videochat.view.musicnote.MusicalNoteLayout;

/**
 * Implements player, praise-button, rewarded-ad, presenter-view, comment, download, report and
 * share callbacks, so most interaction arrives here as an interface method rather than a local
 * listener.
 */
public class ViewPagerLayoutManagerFragment extends BaseFragment<LittleVideoPresenter, DouyinModel> implements View.OnClickListener, VideoListener,
        RewardedVideoAdListener, ShineButton.OnCheckedChangeListener, LittleVideoContract.LittleVideoView, CommentDialog.SendListener, DownloadDialog.PlayAgainListener,
        JubaoPopwindow.CompleteListener, ShareWindow.CompleteVideoListener, ShareWindow.DownloadVideoListener {
    private int shareIndex;
    /**
     * Root view used as the anchor for the share, comment and report popups.
     */
    private View convertView;//父布局
    /**
     * The single player for the whole fragment. It is detached from one page's container and added
     * to the next, never duplicated per row.
     */
    private IjkVideoView videoView;
    /**
     * Thumbnail of the page that is playing. playVideo reads the play url from its tag, and
     * onVideoStarted fades it out.
     */
    private ImageView thumbView;//缩略图
    /**
     * Reassigned both by bindItemView for every row bound and by playVideo, so it refers to the
     * current page only after playVideo has run for it.
     */
    private ImageView playIcon;//播放按钮
    /**
     * Praise button of the current page, set by playVideo. The double-tap handler checks it, and a
     * praise attempt without login unchecks it.
     */
    private ShineButton starButton;
    private TextView starCountView;

    /**
     * Overlay shown while startDownload is running, with progressBar showing the percentage done.
     */
    private RelativeLayout loadingLayout;
    private RoundProgressBar progressBar;
    /**
     * Download queue from DownloadService. startDownload adds a task and removes it again on
     * success or failure.
     */
    private TaskScheduler taskScheduler;
    private DownloadInfo downloadInfo;

    private LinearLayout commentContainer;
    /**
     * Snapping pager that holds one video per page and reports page changes to setupPageListener.
     */
    private RExLoopRecyclerView recyclerView;
    /**
     * Created lazily and shared by video, comment and reply reports. Its video, position and
     * completion listener are reset before every show, so the last opener decides what a
     * completion does.
     */
    private JubaoPopwindow reportPopup;
    /**
     * Set when the current page has no playable entry. While it is true, visibility, hidden and
     * resume callbacks do not start the player.
     */
    private boolean skipAutoPlay = false;
    /**
     * Index of the page the pager last settled on. onClick and onCheckedChanged read the entry at
     * this index.
     */
    private int currentPosition;
    /**
     * List from DataCache, or built by showVideoList. Its size drives the load-more check, and
     * onDestroy publishes it back.
     */
    private List<VideoEntity> videoList;
    private ShareWindow shareWindow;

    /**
     * Permissions checked before a duet recording starts.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Starts true; a check that finds a permission missing clears it until
     * onRequestPermissionsResult grants them all.
     */
    private boolean hasPermission = true;
    private Context context;
    private String videoPath;
    private View adView;


    /**
     * Static, so the listener passed to the latest newInstance call serves every instance.
     * playVideo hands it the author id of each video that starts.
     */
    static PositionListener positionListener;
    /**
     * Last page number requested. It is pre-incremented before each loadVideoList call, so page 0
     * from the arguments first requests page 1.
     */
    private int page;
    /**
     * Adapter of the open comment popup. It is replaced each time showCommentPopup runs.
     */
    private BaseQuickAdapter<CommentBean> commentAdapter;
    /**
     * Index of the last page that started playing. Delete and report requests carry it, and it
     * follows currentPosition after removals.
     */
    private int currentIndex;
    /**
     * Encoded comment text held between sendComment and the permission answer in showVideoResult.
     */
    private String commentContent;
    private PopupWindow commentPopup;
    private RecyclerView commentRecycler;
    private VideoAdapter videoAdapter;
    /**
     * Whether the pager may request another page. It starts from the arguments and onDataEnd
     * clears it.
     */
    private boolean loadMore = true;
    private int commentPage = 0;
    /**
     * Author id of the video playing, set in playVideo before positionListener is told.
     */
    private int currentAuthorId;
    /**
     * Read once from preferences so the swipe guide shows on the first launch.
     */
    private boolean isFirstLaunch;
    private RelativeLayout guideLayout;

    private ShareDialog shareDialog;
    private CallbackManager callbackManager;
    /**
     * Set once addAdView has built a native ad view. Until then rows titled "ad" render as
     * ordinary videos.
     */
    private boolean hasAd = false;
    private PraiseDao praiseDao;
    private FavoriteDao favoriteDao;
    private FollowDao followDao;
    /**
     * Set by insertVideo so the next onResume neither resumes nor starts the player. onResume
     * clears it afterwards.
     */
    private boolean skipResume;
    private CommentPraiseDao commentPraiseDao;
    private BaseQuickAdapter<CommentBean> replyAdapter;
    private CommentBean replyComment;
    private RecyclerView replyRecycler;
    private LinearLayoutManager replyLayoutManager;
    /**
     * Inflater refreshed in each onResume and used by showGiftList to build gift pages.
     */
    private LayoutInflater inflater;
    /**
     * Content of the gift popup. showGiftList and showGiftOrders look up their views inside it, so
     * it must be inflated before their results arrive.
     */
    private View giftView;
    private PopupWindow giftPopup;
    private TextView sendGiftView;
    /**
     * Id and bean of the gift last tapped in any gift grid page, sent by the send button.
     */
    private int giftId;
    /**
     * Video whose download address loadVideoRunnable resolves on a background thread.
     */
    private VideoEntity pendingVideo;
    /**
     * User who receives gifts, taken from the current video's author when the gift button is
     * tapped.
     */
    private int giftTargetUserId;
    /**
     * Animated view that shows a gift after showGiftResult reports success.
     */
    private GiftItemView firstGiftView;
    private GiftBean selectedGift;

    private ViewPagerAdapter viewPagerAdapter;/*gift viewpager*/
    private FrameLayout orderFrame;
    /**
     * Gifts split into pages of at most eight. showGiftList replaces these lists, and the grid
     * click listeners read them at click time.
     */
    private List<GiftBean> giftList1 = new ArrayList<>();
    private List<GiftBean> giftList2 = new ArrayList<>();
    private List<GiftBean> giftList3 = new ArrayList<>();
    /**
     * Initial backing list for the rank adapter in showGiftOrders, which then replaces its data.
     */
    private List<GiftOrderBean> giftOrders = new ArrayList<>();

    /**
     * Banner built once in initPresenter and moved into each new comment popup.
     */
    private AdView bannerAd;

    /**
     * Packs the start index, page number, load-more flag and source screen into the arguments that
     * onCreate reads. The listener goes into the static field rather than the bundle.
     */
    public static ViewPagerLayoutManagerFragment newInstance(int index, int page, boolean loadmore, PositionListener positionListener, String isfrom) {
        ViewPagerLayoutManagerFragment fragment = new ViewPagerLayoutManagerFragment();
        ViewPagerLayoutManagerFragment.positionListener = positionListener;
        Bundle args = new Bundle();
        args.putInt("position", index);
        args.putInt("page", page);
        args.putBoolean("loadMore", loadmore);
        args.putString("isfrom", isfrom);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Fills one pager row from its entry: counts, texts, images, button listeners, native ad slot
     * and product panel. The thumbnail's tag carries the play url that playVideo later hands to
     * the player.
     */
    private void bindItemView(View view, final VideoEntity video, int position) {
        ImageView imgThumb = view.findViewById(R.id.img_thumb);
        imgThumb.setTag(R.id.video_view_id, video == null ? "" : video.getUrl());
        TextView starNum = view.findViewById(R.id.tv_star_num);
        ShineButton starIcon = view.findViewById(R.id.iv_star);
        LinearLayout adLayout = view.findViewById(R.id.adLayout);
        RelativeLayout actionLayout = view.findViewById(R.id.container);
        ImageView moreAction = view.findViewById(R.id.more_action);
        ImageView vipIcon = view.findViewById(R.id.iv_vip_icon);
        AnimatorLove love = view.findViewById(R.id.love);
        playIcon = view.findViewById(R.id.img_play);
        // TapListener turns a single tap on this overlay into play or pause and a double tap into
        // a praise.
        love.setOnTouchListener(tapListener);


        // Rows are recycled, so the ad slot is hidden first and shown again below only for an "ad"
        // entry after an ad view exists.
        adLayout.setVisibility(View.GONE);
        if (hasAd && "ad".equals(video.getTitle())) {
            actionLayout.setVisibility(View.INVISIBLE);
            moreAction.setVisibility(View.INVISIBLE);
            adLayout.setVisibility(View.VISIBLE);
            adLayout.removeAllViews();
            // A View can have only one parent, and addView throws if it already has one, so the
            // shared ad view is detached from the row that showed it before.
            if (adView != null) {/*广告布局*/
                ViewGroup viewGroup = (ViewGroup) adView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeAllViews();
                }
                adLayout.addView(adView);
            }
        }/*广告布局*/

        // -1 stands for a signed-out user, so the follow check below finds no match and the follow
        // button stays visible.
        int userId = UserUtils.getUser(getContext()) == null ? -1 : UserUtils.getUser(getContext()).getId();
        ImageView followerBtn = view.findViewById(R.id.iv_follower);
        // The follow button is hidden when the local follow table already holds this author and
        // user pair.
        if (followDao != null && followDao.exists(video.getUserId(), userId)) {
            followerBtn.setVisibility(View.GONE);
        } else {
            followerBtn.setVisibility(View.VISIBLE);
        }
        followerBtn.setOnClickListener(this);

        // The duet button shows for clips of 15 seconds or less. A duration that converts to 20
        // seconds hides it, and one of 15 seconds shows it.
        if (TimeUtils.toSeconds(video.getDuration())>15) {
            view.findViewById(R.id.rl_complete_take).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.rl_complete_take).setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.rl_complete_take).setOnClickListener(this);
        view.findViewById(R.id.more_action).setOnClickListener(this);

        starNum.setText(video.getPraiseNum() + "");
        TextView tvCommentNum = view.findViewById(R.id.tv_comment_num);
        // A count of zero is displayed as "1", the same rule the comment popup header uses.
        if (video.getCommentNum() == 0) {
            tvCommentNum.setText("1");
        } else {
            tvCommentNum.setText(video.getCommentNum() + "");
        }

        TextView shareNum = view.findViewById(R.id.tv_share_num);
        shareNum.setText(video.getShareNum() + "");
        TextView userName = view.findViewById(R.id.tv_name);
        userName.setText("@" + video.getUsername());
        userName.setOnClickListener(this);
        TextView titleView = view.findViewById(R.id.tv_title);
        titleView.setText(video.getTitle());
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(video.getContent());
        TextView tvMusic = view.findViewById(R.id.tv_music);
        tvMusic.setText(video.getMusicinfo());
        CircleImageView imgAvatar = view.findViewById(R.id.iv_avatar);
        MusicalNoteLayout music = view.findViewById(R.id.music_note_layout);
        music.setVisibility(View.VISIBLE);

        // The spinning note shows the author's avatar when the video has no music id (0),
        // otherwise the music icon.
        if (video.getMusic() == 0) {
            Glide.with(context).load(video.getAvatar()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    music.setImageBitmap(resource);
                }
            });
        } else {
            Glide.with(context).load(video.getMusicicon()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                    music.setImageBitmap(resource);
                }
            });
        }
        view.findViewById(R.id.tv_gift).setOnClickListener(this);

        view.findViewById(R.id.music_note_layout).setOnClickListener(this);

        Glide.with(this).load(video.getPreurl()).fitCenter().into(imgThumb);
        Glide.with(this).load(video.getAvatar())
                .placeholder(R.mipmap.default_avate)
                .dontAnimate()
                .into(imgAvatar);

        // The VIP badge shows for any nonzero vip value.
        if (video.getVip() == 0) {
            vipIcon.setVisibility(View.GONE);
        } else {
            vipIcon.setVisibility(View.VISIBLE);
        }

        view.findViewById(R.id.tv_comment_num).setOnClickListener(this);
        view.findViewById(R.id.tv_share_num).setOnClickListener(this);
        view.findViewById(R.id.iv_avatar).setOnClickListener(this);

        //设置点赞状态
        if (video.getId() != null) {
            // The star's initial state comes from the local praise table for this video and the
            // signed-in user, not from the server count.
            if (praiseDao.exists(video.getId(), UserUtils.getUser(context).getId())) {
                starIcon.setChecked(true);
            } else {
                starIcon.setChecked(false);
            }
        }

        //点赞事件
        starIcon.setOnCheckStateChangeListener(this);

        RelativeLayout rl_ad_layout = view.findViewById(R.id.rl_ad_info);
        // Product panel rules. It is hidden unless isad is 1 and adid is non-zero. When the
        // product is not cached yet, it is requested and filled in by showVideoWithPosition.
        if (video.getIsad()!=1 || video.getAdid()==0) {
            rl_ad_layout.setVisibility(View.GONE);
        } else if (video.getIsad()==1 && video.getAdid()!=0 && video.getProduct() == null) {
            mPresenter.loadProduct(video, position);
        } else if (video.getIsad()==1 && video.getAdid()!=0 && video.getProduct() != null) {
            TextView tv_ad_title = view.findViewById(R.id.tv_ad_title);
            TextView tv_ad_content = view.findViewById(R.id.tv_ad_content);
            TextView tv_ad_guide = view.findViewById(R.id.tv_ad_guide);
            ImageView iv_ad_icon = view.findViewById(R.id.iv_ad_icon);
            ImageView iv_ad_close = view.findViewById(R.id.iv_ad_close);
            // The panel is filled but kept hidden here; playVideo reveals it through showAdInfo
            // three seconds after the video starts.
            rl_ad_layout.setVisibility(View.GONE);
            iv_ad_close.setVisibility(View.GONE);
            iv_ad_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_ad_layout.setVisibility(View.GONE);
                }
            });
            Glide.with(this).load(video.getProduct().getIcon())
                    .placeholder(R.mipmap.default_avate)
                    .dontAnimate()
                    .into(iv_ad_icon);
            tv_ad_title.setText(video.getProduct().getTitle());
            tv_ad_content.setText(video.getProduct().getContent());
            tv_ad_guide.setText(video.getProduct().getBtntext());
            tv_ad_guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The guide button opens the product's url in a browser.
                    BrowserUtils.openUrl(getContext(), video.getProduct().getUrl());
                }
            });
        }
    }

    /**
     * Reads the start index, page and load-more flag, and takes the video list that the opening
     * screen left in DataCache. Entries opened from a user's page ("Center") come from a separate
     * cache key. It also creates the local praise, favorite, follow and comment-praise tables and
     * starts Unity Ads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Both indices start at the tapped video, so the first playVideo and the first click
            // act on the same entry.
            currentPosition = currentIndex = arguments.getInt("position");
            page = arguments.getInt("page");
            Object object = DataCache.getInstance().get("videoListInfo");/*get video entity list*/
            if (!StringUtil.isEmpty(arguments.getString("isfrom")) && arguments.getString("isfrom").equals("Center"))
                object = DataCache.getInstance().get("personCentervideoListInfo");
            if (object != null) {
                // The cached object is cast without a check, so the cache key must hold a List of
                // VideoEntity.
                videoList = (List<VideoEntity>) object;
            }
            loadMore = arguments.getBoolean("loadMore");
        }
        favoriteDao = new FavoriteDao(getContext());
        followDao = new FollowDao(getContext());
        praiseDao = new PraiseDao(getContext());
        commentPraiseDao = new CommentPraiseDao(getContext());
        taskScheduler = DownloadService.getTaskScheduler(getContext());

        initUnityAds();
    }

    /**
     * Besides naming the layout, this makes the status bar transparent, so the video draws under
     * it.
     */
    @Override
    protected int getLayoutResource() {
        setStatusBarTransparent();
        return R.layout.activity_view_pager_layout_manager;
    }

    @Override
    public void initPresenter() {
        // The banner is built and loaded once here and then reused by every comment popup.
        bannerAd = new AdView(getActivity());
        bannerAd.setAdSize(AdSize.BANNER);
        bannerAd.setAdUnitId(AdUtils.BANNER_AD_UNIT_ID);
        AdRequest request = new AdRequest.Builder()
                .addTestDevice("BD37F43B45704CC562F0A0F023822C55")
                .build();
        bannerAd.loadAd(request);

        // The presenter is wired before any request below, and context comes from the presenter.
        mPresenter.setVM(this, mModel);
        context = mPresenter.mContext;
        // With a cached list that is final or holds at least two videos, only a native ad is
        // requested, for insertion at index 4. Otherwise the next page of 10 is fetched. For
        // example, a list of one entry with loadMore true fetches page+1.
        if (videoList != null && (!loadMore || videoList.size() >= 2)) {
            loadAd(2);
        } else {
            mPresenter.loadVideoList(UserUtils.getUser(context).getId(), ++page, 10, 1);
        }

        // Logs a page-view analytics event for the feed.
        EventUtils.onEvent(context, EventUtils.EVENT_HOME, EventUtils.TYPE_PAGE, "小视频主页");

    }

    @Override
    public void initView() {
        // The Facebook callback manager gets share results through onActivityResult. The
        // registered callbacks take no action.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });
        isFirstLaunch = PrefUtils.getBoolean("isfirst", true);
        // The first-launch guide is a two-step overlay: the first touch, while the tip shows the
        // scroll hint, swaps to the praise guide, and the next touch hides it.
        if (isFirstLaunch) {
            final ImageView guideImage = rootView.findViewById(R.id.iv_guide);
            final TextView tipText = rootView.findViewById(R.id.tv_tip);
            guideLayout = rootView.findViewById(R.id.layout_guide);
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (tipText.getText().equals(getResources().getString(R.string.scroll_get_more))) {
                        Glide.with(getContext()).load(R.drawable.guide_1)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(guideImage);
                        tipText.setText(getResources().getString(R.string.praise_video));
                    } else {
                        guideLayout.setVisibility(View.GONE);
                    }
                    // Returning false leaves the touch unconsumed, so the view's own handling
                    // still runs.
                    return false;
                }
            });
            Glide.with(this).load(R.drawable.guide_v)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(guideImage);
            // The flag is written as soon as the guide appears, so it will not show again even if
            // it is never dismissed.
            PrefUtils.putBoolean("isfirst", false);
        } else {
            rootView.findViewById(R.id.layout_guide).setVisibility(View.GONE);
        }
        convertView = rootView.findViewById(R.id.convertview);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        firstGiftView = rootView.findViewById(R.id.gift_item_first);
        // No item animator, so inserting an ad entry or removing a video does not animate the
        // full-screen pages.
        recyclerView.setItemAnimator(null);
        loadingLayout = rootView.findViewById(R.id.rl_loading);
        progressBar = rootView.findViewById(R.id.roundProgressBar);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(5);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setInfinite(false);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // One player for the whole feed, with progress saving enabled in its configuration.
        videoView = new IjkVideoView(getActivity());
        PlayerConfig playerConfig = new PlayerConfig.Builder().savingProgress().build();
        videoView.setPlayerConfig(playerConfig);
        videoView.setVideoListener(this);
        videoAdapter = new VideoAdapter();
        if (videoList != null) {
            videoAdapter.setDatas(videoList);
        }
        recyclerView.setAdapter(videoAdapter);
        recyclerView.setTag("V");
        setupPageListener();
        // Playback is posted so it runs after the scroll has laid the row out. Called directly,
        // findViewByPosition would return null and playVideo would do nothing.
        recyclerView.scrollToPosition(currentIndex);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                playVideo(currentIndex);
            }
        });
    }

    /**
     * Requests one native ad. When it loads, addAdView tries to insert a placeholder two pages
     * after the given position, and a click on the ad reports task 9 for the user.
     */
    private void loadAd(final int position) {
        AdUtils.AdLoadListener adLoadListener = new AdUtils.AdLoadListener() {
            @Override
            public void onAdLoad(Object ad) {
                addAdView(ad, position);
            }

            @Override
            public void onAdClick() {
                mPresenter.completeTask(UserUtils.getUser(getContext()).getId(),9);
            }
        };
        AdUtils.loadNativeAd(getContext().getApplicationContext(), adLoadListener, AdUtils.NATIVE_AD_ID, false);
    }

    /**
     * Inflates the layout matching the ad's type into the shared adView and marks ads as
     * available, then inserts an "ad" placeholder entry with empty urls and user -1. For example,
     * with position 2 and 10 entries the placeholder goes in at index 4. With 4 entries nothing is
     * inserted, and nothing is inserted if index 4 already holds an ad.
     */
    private void addAdView(Object ad, int position) {
        LayoutInflater inflater = (LayoutInflater) BaseApplication.getAppContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (ad instanceof NativeAppInstallAd) {
            NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView) inflater.inflate(R.layout.ad_app_install, null);
            NativeAppInstallAd appInstallAd = (NativeAppInstallAd) ad;
            AdUtils.populateAppInstallAdView(appInstallAd, appInstallAdView);
            adView = appInstallAdView;
        } else if (ad instanceof NativeContentAd) {
            NativeContentAdView contentAdView = (NativeContentAdView) inflater.inflate(R.layout.ad_content, null);
            NativeContentAd contentAd = (NativeContentAd) ad;
            AdUtils.populateContentAdView(contentAd, contentAdView);
            adView = contentAdView;
        } else if (ad instanceof UnifiedNativeAd) {
            UnifiedNativeAdView unifiedAdView = (UnifiedNativeAdView) inflater.inflate(R.layout.ad_unified_little_video, null);
            UnifiedNativeAd unifiedNativeAd = (UnifiedNativeAd) ad;
            AdUtils.populateUnifiedNativeAdView(unifiedNativeAd, unifiedAdView);
            adView = unifiedAdView;
        }
        // Set whatever the ad type, so an unmatched type keeps any earlier adView.
        hasAd = true;

        VideoEntity videoEntity = new VideoEntity();/*ad video entity*/
        videoEntity.setTitle("ad");
        videoEntity.setUrl("");/*ad video item with no play url*/
        videoEntity.setPreurl("");/*ad video item with no play preurl*/
        videoEntity.setUserId(-1);
        videoEntity.setAvatar("");
        if (videoAdapter != null) {
            int size = videoAdapter.getDataSize();
            if (size > position + 2 && videoAdapter.getItem(position + 2) != null
                    && !"ad".equals(videoAdapter.getItem(position + 2).getTitle())) {
                videoAdapter.add(position + 2, videoEntity);/*add ad to video list*/
            }
        }
    }

    /**
     * The status bar colour API exists from Lollipop on, so older versions keep their bar.
     */
    private void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getActivity().getWindow().getDecorView();
            ViewCompat.requestApplyInsets(decorView);
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        }
    }

    /**
     * Fades out the play icon and the thumbnail, the thumbnail over 800 ms, once the first frames
     * are playing.
     */
    @Override
    public void onVideoStarted() {
        playIcon.animate().alpha(0f).start();
        thumbView.animate().alpha(0f).setDuration(800).start();
    }

    /**
     * Praise toggle for the current page. Checking adds the video to the local praise table, sends
     * +1, reports task 6 and raises the count. Unchecking removes it, sends -1 and lowers the
     * count, but not below zero. Without login the star is unchecked again and the login dialog
     * opens.
     */
    @Override
    public void onCheckedChanged(View view, boolean isStar) {

        EventUtils.onEvent(context, EventUtils.EVENT_PRAISE, EventUtils.TYPE_CLICK, "小视频点赞");

        if (UserUtils.isLogin(context)) {
            VideoEntity videoBean = videoAdapter.getItem(currentPosition);
            if (isStar) {
                praiseDao.insert(videoBean);
                mPresenter.praiseVideo(UserUtils.getUser(context).getId(), videoBean.getId(), 1, videoBean.getUserId(), 1);
                mPresenter.completeTask(UserUtils.getUser(context).getId(), 6);
                videoBean.setPraiseNum(videoBean.getPraiseNum() + 1);
                starCountView.setText(videoBean.getPraiseNum() + "");
            } else {
                praiseDao.delete(videoBean.getId(), UserUtils.getUser(context).getId());
                mPresenter.praiseVideo(UserUtils.getUser(context).getId(), videoBean.getId(), 1, videoBean.getUserId(), -1);
                if (videoBean.getPraiseNum() >= 1) {
                    videoBean.setPraiseNum(videoBean.getPraiseNum() - 1);
                }
                starCountView.setText(videoBean.getPraiseNum() + "");
            }
        } else {

            if (starButton != null) {
                starButton.setChecked(false);
                showLoginDialog();
            }
        }
    }

    /**
     * Downloads need a login; the dialog calls back through the play-again listener.
     */
    @Override
    public void downloadVideo(VideoEntity videoBean) {
        if (UserUtils.isLogin(context)) {
            DownloadDialog dialog = DownloadDialog.newInstance(videoBean);
            dialog.setPlayListener(this);
            dialog.show(getActivity().getFragmentManager(), "dialog");
        } else {
            showLoginDialog();
        }
    }

    @Override
    public void downloadVideoInfo(VideoEntity videoBean) {
        // The presenter answers through showLikeResult.
        mPresenter.checkDownload(UserUtils.getUser(context).getId(), videoBean);
    }

    /**
     * All row buttons call this handler, so each action uses the entry at currentPosition rather
     * than the row that was tapped.
     */
    @Override
    public void onClick(View v) {
        VideoEntity videoBean = videoAdapter.getItem(currentPosition);
        switch (v.getId()) {
            case R.id.more_action:
                CustomOperateDialog dialog = new CustomOperateDialog(getContext(), videoBean, true).
                        setClickedView(v);
                dialog.setPosition(BubbleDialog.Position.BOTTOM);
                dialog.setClickListener(new CustomOperateDialog.OnClickCustomButtonListener() {
                    @Override
                    public void onClick(VideoEntity videoBean) {
                        // The owner of the video gets a delete; anyone else gets the report popup.
                        if (videoBean.getUserId() == UserUtils.getUser(context).getId()) {/*delete video*/
                            EventUtils.onEvent(context, EventUtils.EVENT_DELETE, EventUtils.TYPE_CLICK, "小视频删除");

                            // Answered by showResultWithCode, which removes the entry at
                            // currentIndex.
                            mPresenter.deleteVideo(UserUtils.getUser(context).getId(), videoBean.getId(), currentIndex);
                        } else {/*report video*/
                            EventUtils.onEvent(context, EventUtils.EVENT_REPORT, EventUtils.TYPE_CLICK, "小视频举报");

                            if (reportPopup == null) {
                                reportPopup = new JubaoPopwindow(videoBean, null, getActivity(), currentIndex);
                                reportPopup.init();
                            }
                            reportPopup.setVideoBean(videoBean);
                            reportPopup.setPosition(currentIndex);
                            // The fragment's complete() handles the report, which also removes the
                            // video from the feed.
                            reportPopup.setOnCompleteListener(ViewPagerLayoutManagerFragment.this);
                            reportPopup.showMoreWindow(getView(), 0);
                            reportPopup.setAnimationStyle(R.style.anim_menu_bottombar);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            // Avatar and name switch the host activity's pager to page 1, so this fragment must
            // live in a LittleVideoAvtivity.
            case R.id.iv_avatar:
                ((LittleVideoAvtivity) getActivity()).viewpager.setCurrentItem(1, true);
                EventUtils.onEvent(context, EventUtils.EVENT_AVATAR, EventUtils.TYPE_CLICK, "小视频点击头像");
                break;
            case R.id.tv_name:
                ((LittleVideoAvtivity) getActivity()).viewpager.setCurrentItem(1, true);
                break;
            // The follow is recorded locally and the button hidden before the server call, which
            // also reports task 5.
            case R.id.iv_follower: {/*follow*/
                EventUtils.onEvent(context, EventUtils.EVENT_FOLLOW, EventUtils.TYPE_CLICK, "小视频关注");
                if (UserUtils.isLogin(context)) {
                    UserEasyBean userBean = new UserEasyBean();
                    userBean.setId(videoBean.getUserId());
                    userBean.setUsername(videoBean.getUsername());
                    followDao.insert(userBean);
                    v.setVisibility(View.GONE);
                    mPresenter.followUser(UserUtils.getUser(context).getId(), videoBean.getUserId(), 1);
                    mPresenter.completeTask(UserUtils.getUser(context).getId(), 5);
                } else {
                    showLoginDialog();
                }
                break;
            }
            case R.id.tv_share_num:
                EventUtils.onEvent(context, EventUtils.EVENT_SHARE, EventUtils.TYPE_CLICK, "小视频分享");
                // Both duration branches open the same share popup with merge and crop hidden.
                // shareIndex records the page that was shared.
                if (TimeUtils.toSeconds(videoBean.getDuration())>15) {
                    showSharePopup(convertView, videoBean,false);
                } else {
                    showSharePopup(convertView, videoBean,false);
                }
                shareIndex = currentIndex;

                break;
            case R.id.tv_comment_num:
                EventUtils.onEvent(context, EventUtils.EVENT_COMMENT, EventUtils.TYPE_CLICK, "小视频评论");
                // The request goes out before showCommentPopup creates the new commentAdapter.
                // showCommentList fills whichever adapter is current when the answer arrives.
                mPresenter.loadComments(videoBean.getId(), UserUtils.getUser(context).getId(), 0, commentPage, 10);
                showCommentPopup(convertView, videoBean);
                commentPopup.showAtLocation(convertView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            // The gift target is stored before the dialog opens, because the send button reads the
            // field rather than the argument.
            case R.id.tv_gift:
                giftTargetUserId = videoBean.getUserId();
                showGiftDialog(videoBean.getUserId());
                break;
            case R.id.music_note_layout:

                EventUtils.onEvent(context, EventUtils.EVENT_SAME_MUSIC, EventUtils.TYPE_CLICK, "音乐同款");

                // The video travels to the search screen through DataCache, with only its music id
                // in the intent.
                Intent intent = new Intent(context, SearchVideoByMusicActivity.class);
                DataCache.getInstance().put("videoBean", videoBean);
                intent.putExtra("musicId", videoBean.getMusic());
                startActivity(intent);
                break;
            case R.id.rl_complete_take:
                /**
                 * You must be asked for permissions
                 */
                EventUtils.onEvent(context, EventUtils.EVENT_DUET, EventUtils.TYPE_CLICK, "小视频合拍");

                // requestPermissions returns before the user answers, and hasPermission stays
                // false while a request is out: the duet waits for a tap after the answer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestCameraPermissions();
                }

                // Starts the download of the original clip into the video folder and opens the
                // camera screen with that path, while the video itself waits in DataCache.
                if (hasPermission) {
                    if (UserUtils.isLogin(getContext())) {
                        String fileName = videoFileName(videoBean);
                        FileUtils.download(videoBean.getUrl(), fileName);
                        videoPath = UserUtils.VIDEO_DIR + "/" + fileName;
                        DataCache.getInstance().put("videoBean", videoBean);
                        Intent cameraIntent = new Intent(context, CameraDemo1.class);
                        cameraIntent.putExtra("videoPath", videoPath);
                        startActivity(cameraIntent);
                    } else {
                        showLoginDialog();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * File.getName keeps only the last path part of the title, so a title "a/b" gives "b.mp4" and
     * a slash in a title cannot leave the folder.
     */
    private static String videoFileName(VideoEntity videoBean) {
        return new File(videoBean.getTitle() + ".mp4").getName();
    }

    /**
     * Shown from every action that needs a signed-in user.
     */
    private void showLoginDialog() {
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.show(getActivity().getFragmentManager(), "dialog");

    }

    /**
     * Builds a fresh comment popup and adapter on every call. showCommentList fills whichever
     * commentAdapter is current.
     */
    private void showCommentPopup(View convertView, final VideoEntity video) {
        // The header count uses the same zero-as-one rule as the row.
        View view = getLayoutInflater().inflate(R.layout.comment_list_popwindow, null);

        TextView tvCommentCount = view.findViewById(R.id.tv_comment_count);
        RelativeLayout rl_ad = view.findViewById(R.id.rl_ad);
        tvCommentCount.setText(getResources().getString(R.string.commentcount) + "(" + video.getCommentNum() + ")");
        if (video.getCommentNum() == 0) {
            tvCommentCount.setText(getResources().getString(R.string.commentcount) + "(1)");
        } else {
            tvCommentCount.setText(getResources().getString(R.string.commentcount) + "(" + video.getCommentNum() + ")");
        }
        rl_ad.setVisibility(View.VISIBLE);
        rl_ad.removeAllViews();

        // The shared banner is detached from the previous popup's layout first, since a view can
        // only have one parent.
        if (bannerAd.getParent()!=null){
            ((ViewGroup)bannerAd.getParent()).removeView(bannerAd);
        }
        rl_ad.addView(bannerAd);

        // 420 dp tall and focusable, so it takes touches and the back key while open.
        commentPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 420), true);

        commentPopup.setAnimationStyle(R.style.anim_menu_bottombar);
        commentPopup.setBackgroundDrawable(new ColorDrawable(0xffffff));
        commentContainer = view.findViewById(R.id.ll_commentview);
        commentRecycler = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentRecycler.setLayoutManager(layoutManager);
        ImageView sendIcon = view.findViewById(R.id.iv_comment_send);
        // Tapping the input field opens CommentDialog with this fragment as SendListener, so a new
        // top-level comment arrives in sendComment.
        view.findViewById(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentDialog commentDialog = CommentDialog.newInstance(video, null, 0);
                commentDialog.setSendListener(ViewPagerLayoutManagerFragment.this);
                commentDialog.show(getActivity().getFragmentManager(), "CommentDialog");
                LanguageUtils.showKeyboard(getActivity());

            }
        });
        sendIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Rows are bound by bindComment below, which needs the video to decide delete rights and
        // report targets.
        commentAdapter = new BaseQuickAdapter<CommentBean>(R.layout.item_comment_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, CommentBean item, int position) {
                bindComment(helper, item, position);
            }

            protected void bindComment(final BaseViewHolder holder, final CommentBean commentBean, final int position) {
                // Delete is offered to the author of the video and to the author of the comment.
                if (video.getUserId() == UserUtils.getUser(mContext).getId() || commentBean.getUid() == UserUtils.getUser(mContext).getId()) {
                    holder.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.follower_nickname, commentBean.getUsername());
                holder.setText(R.id.tv_comment_content, LanguageUtils.decode(commentBean.getComment()));
                String defaultTime = getContext().getResources().getString(R.string.hour_before, 1);
                // Without a creation time, the row shows the "1 hour before" string instead.
                String commentTime = commentBean == null || TextUtils.isEmpty(commentBean.getCreateAt()) ? defaultTime : TimeUtils.formatRelative(TimeUtils.parseTime(commentBean.getCreateAt()), getContext());
                holder.setText(R.id.tv_comment_time, commentTime);
                holder.setText(R.id.ib_if_follower, commentBean.getPraiseNum() + "");
                holder.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showReplyPopup(commentBean, video);
                    }
                });

                holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {/*delete comment request*/
                        // The author of the video deletes any comment; otherwise the author of the
                        // comment deletes it, passing the row position so the answer can remove
                        // that row.
                        if (video.getUserId() == UserUtils.getUser(mContext).getId()) {
                            mPresenter.deleteComment(UserUtils.getUser(mContext).getId(), video.getId(), commentBean.getId());
                        } else {
                            if (commentBean.getUid() == UserUtils.getUser(mContext).getId()) {
                                mPresenter.deleteMyComment(commentBean.getId(), UserUtils.getUser(mContext).getId(), position);
                            }
                        }
                    }
                });

                // The shared report popup gets a listener that reports the comment's author with
                // type 1 and removes the row at the reported index.
                holder.getView(R.id.tv_jubao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (reportPopup == null) {
                            reportPopup = new JubaoPopwindow(video, null, getActivity(), position);
                            reportPopup.init();
                        }
                        reportPopup.setVideoBean(video);
                        reportPopup.setPosition(position);
                        reportPopup.setOnCompleteListener(new JubaoPopwindow.CompleteListener() {
                            @Override
                            public void complete(String desc, VideoEntity videoBean, int index) {/*report comment*/
                                mPresenter.report(UserUtils.getUser(mContext).getId(), UserUtils.getUser(mContext).getUsername(), video.getId(), commentBean.getUid(), desc, 1, index);
                                commentAdapter.remove(index);
                            }
                        });
                        reportPopup.showMoreWindow(convertView, 0);
                        reportPopup.setAnimationStyle(R.style.anim_menu_bottombar);
                    }
                });
                holder.setText(R.id.ib_if_follower, commentBean.getPraiseNum() + "");
                // The star icon follows the local comment-praise table, not the server.
                if (commentPraiseDao.exists(commentBean.getId(), UserUtils.getUser(mContext).getId())) {
                    ((TextView) holder.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
                } else {
                    ((TextView) holder.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
                }
                // Toggles the comment praise. Server call, local table, icon and count change
                // together, and the count stops at zero.
                holder.getView(R.id.ib_if_follower).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (commentPraiseDao.exists(commentBean.getId(), UserUtils.getUser(mContext).getId())) {
                            mPresenter.praiseComment(commentBean.getId(), -1, UserUtils.getUser(mContext).getId());
                            commentPraiseDao.delete(commentBean.getId(), UserUtils.getUser(mContext).getId());
                            ((TextView) holder.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
                            if (commentBean.getPraiseNum() > 0) {
                                commentBean.setPraiseNum(commentBean.getPraiseNum() - 1);
                            }
                            ((TextView) holder.getView(R.id.ib_if_follower)).setText("" + commentBean.getPraiseNum());
                        } else {
                            mPresenter.praiseComment(commentBean.getId(), 1, UserUtils.getUser(mContext).getId());
                            commentPraiseDao.insert(commentBean);
                            ((TextView) holder.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
                            commentBean.setPraiseNum(commentBean.getPraiseNum() + 1);
                            ((TextView) holder.getView(R.id.ib_if_follower)).setText("" + commentBean.getPraiseNum());
                        }
                    }
                });
                Glide.with(mContext).load(commentBean.getAvatar())
                        .dontAnimate()
                        .placeholder(R.mipmap.default_avate)
                        .transform(new GlideCircleTransform(mContext))
                        .into((ImageView) holder.getView(R.id.iv_follower_avatar));
                // A long press on the avatar opens the operate dialog, whose button reports a user
                // with type 2.
                holder.getView(R.id.iv_follower_avatar).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        CustomOperateDialog dialog = new CustomOperateDialog(mContext, video, false).setClickedView(v);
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
                // Tapping the comment body opens its reply thread.
                holder.setOnClickListener(R.id.ll_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showReplyPopup(commentBean, video);
                    }
                });
            }
        };
        commentRecycler.setAdapter(commentAdapter);
    }


    /**
     * The share window is built once and then pointed at the new video. Both listeners are set
     * again on every open.
     */
    private void showSharePopup(View convertView, VideoEntity videoBean, boolean isShowMergeAndCrop) {
        if (shareWindow == null) {
            shareWindow = new ShareWindow(getActivity(), shareDialog, videoBean);
            shareWindow.init();
        } else {
            shareWindow.setVideoBean(videoBean);
        }
        shareWindow.setCompleteVideoListener(this);
        shareWindow.setmDownloadVideoListener(this);

        shareWindow.showMoreWindow(convertView, 0,isShowMergeAndCrop);
        shareWindow.setAnimationStyle(R.style.anim_menu_bottombar);
    }

    /**
     * Registers the page-change handler that moves playback, inserts ads and requests more videos.
     */
    private void setupPageListener() {
        recyclerView.setOnPageListener(new RPagerSnapHelper.OnPageListener() {/*监听播放页面翻页事件*/

            @Override
            public void onPageSelector(int last, int curr) {
                super.onPageSelector(last, curr);
                //切换视频的时候停止当前的视频
                videoView.pause();
                videoView.release();
                ViewParent parent = videoView.getParent();
                if (parent != null && parent instanceof FrameLayout) {
                    ((FrameLayout) parent).removeView(videoView);
                }
                currentPosition = curr;

                // An ad is tried on every seventh page from 7 on. At page 14 with more than 16
                // entries, loadAd(14) places a placeholder at 16 unless one is already there.
                if (curr > 1 && curr % 7 == 0 && curr + 2 < videoAdapter.getDataSize() && videoAdapter.getItem(curr + 2) != null && !"ad".equals(videoAdapter.getItem(curr + 2).getTitle())) {
                    loadAd(curr);
                }

                // More videos are fetched once fewer than two remain after the current page. For
                // example, with 10 cached entries, reaching index 9 gives 10 - 9 = 1 and requests
                // the next page with 10 per page.
                if (loadMore && (videoList.size() - curr < 2)) {/*loademore*/
                    mPresenter.loadVideoList(UserUtils.getUser(context).getId(), ++page, 10, 1);
                }
                // An entry with a null id is not played; skipAutoPlay then stops visibility and
                // resume callbacks from restarting the player.
                if (videoAdapter != null && curr < videoAdapter.getDataSize() && videoAdapter.getItem(curr).getId() != null) {
                    currentIndex = curr;
                    playVideo(curr);
                } else {
                    skipAutoPlay = true;
                }
            }
        });
    }

    /**
     * Records the video as watched. An existing entry is deleted and inserted again rather than
     * inserted a second time.
     */
    private void updateFavorite(VideoEntity videoBean) {
        if (favoriteDao.exists(videoBean.getId(), UserUtils.getUser(context).getId())) {
            favoriteDao.delete(videoBean.getId(), UserUtils.getUser(context).getId());
            favoriteDao.insert(videoBean);
        } else {
            favoriteDao.insert(videoBean);
        }
    }

    /**
     * 播放
     */
    private void playVideo(int position) {
        final View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
        if (itemView == null) return;
        final FrameLayout container = itemView.findViewById(R.id.containerVideo);
        // These fields now refer to the new page, so the tap, praise and start callbacks act on
        // it.
        thumbView = itemView.findViewById(R.id.img_thumb);
        playIcon = itemView.findViewById(R.id.img_play);

        playIcon.animate().alpha(0f).start();

        starButton = itemView.findViewById(R.id.iv_star);
        starCountView = itemView.findViewById(R.id.tv_star_num);

        ViewGroup parent = (ViewGroup) videoView.getParent();
        // Clearing the old container leaves the player without a parent, so addView below does not
        // throw.
        if (parent != null) {
            parent.removeAllViews();
        }

        currentAuthorId = videoAdapter.getItem(currentPosition).getUserId();
        // Listeners hear of every video that starts, here or on a page change.
        if (positionListener != null) {
            positionListener.onPositionChanged(currentAuthorId);
        }
        // A real play clears the flag that an unplayable page may have set.
        skipAutoPlay = false;

        updateFavorite(videoAdapter.getItem(currentPosition));
        mPresenter.addPlayRecord(videoAdapter.getItem(currentPosition).getUserId(), videoAdapter.getItem(currentPosition).getId());
        // The url comes from the tag bindItemView put on this row's thumbnail.
        String url = (String) thumbView.getTag(R.id.video_view_id);
        container.addView(videoView);
        videoView.setUrl(url);
        videoView.setScreenScale(0);
        videoView.start();

        // For a product video (isad 1 with an adid), the hidden product panel slides in three
        // seconds after playback starts, on the main thread's handler.
        if (videoAdapter.getItem(currentPosition).getIsad() == 1 && videoAdapter.getItem(currentPosition).getAdid() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showAdInfo(itemView);
                }
            }, 3000);
        }

    }

    /**
     * Slides the product panel in from 255 pixels to the left over 200 ms, once, and makes it
     * visible.
     */
    public void showAdInfo(View itemView) {
        RelativeLayout rl_ad_layout = itemView.findViewById(R.id.rl_ad_info);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, -255f,
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
                0.0f, Animation.ABSOLUTE, 0.0f);
        translateAnimation.setDuration(200);
        translateAnimation.setRepeatCount(0);
        rl_ad_layout.startAnimation(translateAnimation);
        rl_ad_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 停止播放
     */
    @Override
    public void onStop() {
        // Stopping releases the player; onResume later resumes and restarts it.
        super.onStop();
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing keeps the player so onResume can continue it.
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Called by a pager of fragments. It pauses when the fragment leaves view, and it restarts on
     * return unless the current page is unplayable. It does nothing before the view exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() == null) {
            return;
        }
        if (!isVisibleToUser) {
            if (videoView != null) {
                videoView.pause();
            }
        } else {
            if (!skipAutoPlay) {
                if (videoView != null) {
                    videoView.start();
                }
            }
        }
    }

    /**
     * Same rule for show and hide transactions.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!skipAutoPlay) {
                if (videoView != null) {
                    videoView.start();
                }
            }
        } else {
            if (videoView != null) {
                videoView.pause();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {

            videoView.release();
        }

        // The list and position are published only when more than five videos are loaded, and
        // only to the grid that opened this player: a user's page ("Center") takes none back.
        if (videoList != null && videoList.size() > 5 && !"Center".equals(getArguments().getString("isfrom"))) {
            EventBus.getDefault().post(new RefreshEvent(videoList, currentPosition));
        }
    }

    /**
     * skipResume lets insertVideo, which starts its own playback, bypass one resume. The flag is
     * cleared either way.
     */
    @Override
    public void onResume() {
        inflater = LayoutInflater.from(getContext());
        super.onResume();
        if (!skipResume) {
            if (videoView != null) {
                // resume then start, unless the page has nothing to play.
                videoView.resume();
            }
            if (!skipAutoPlay) {
                if (videoView != null) {
                    videoView.start();
                }
            }
        }
        skipResume = false;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onInfo(int what, int extra) {
    }

    @Override
    public void H_() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Presenter errors are shown as a short toast.
        ToastUtils.show(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void g() {
    }

    @Override
    public void showVideoList(List<VideoEntity> videoBeans) {/*加载moreData*/
        // New entries go into both the cached list and the adapter, so the load-more threshold
        // keeps tracking videoList. With no cached list the first page starts it.
        if (videoList == null) {
            videoList = new ArrayList<>();
        }
        videoList.addAll(videoBeans);

        videoAdapter.addData(videoBeans);
    }

    /**
     * Type 0 carries top-level comments for the comment popup, and any other type carries replies
     * for the reply popup.
     */
    @Override
    public void showCommentList(List<CommentBean> commentBeans, int type) {
        if (type == 0) {
            commentAdapter.setNewData(commentBeans);
        } else {
            // replyAdapter exists once showReplyPopup has run.
            replyAdapter.setNewData(commentBeans);
        }
    }

    @Override
    public void showReplyResult(String msg, final VideoEntity videoBean, final CommentBean comment, final int type) {

        // After a post, task 3 is reported and the first 10 items of the matching list are
        // reloaded. The local comment count rises for top-level comments only.
        ToastUtils.show(getResources().getString(R.string.comment_success), Toast.LENGTH_SHORT);
        mPresenter.completeTask(UserUtils.getUser(context).getId(), 3);
        if (type == 0) {
            mPresenter.loadComments(videoBean.getId(), UserUtils.getUser(context).getId(), 0, 0, 10);
            videoBean.setCommentNum(videoBean.getCommentNum() + 1);
        } else {
            mPresenter.loadComments(comment.getId(), UserUtils.getUser(context).getId(), 1, 0, 10);
        }

        LanguageUtils.hideKeyboard(getActivity());
    }

    @Override
    public void showCount(int position) {/*delete comment response*/
        // Removes the row at the index the presenter returns.
        commentAdapter.remove(position);
    }

    @Override
    public void showVideoResult(boolean isBlacklisted, VideoEntity videoBean) {
        // isBlacklisted false means the comment is allowed, and the stored encoded text is posted.
        if (!isBlacklisted) {
            mPresenter.postComment(videoBean.getId(), null, commentContent, UserUtils.getUser(context).getId(), UserUtils.getUser(context).getUsername(), UserUtils.getUser(context).getAvatar(), videoBean, null, 0);
        } else {
            ToastUtils.show(getResources().getString(R.string.not_allow_comment), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void showResultWithCodes(boolean t, int index, int code) {/*delete comment response*/
        // Only a code of 1 removes the row.
        if (code == 1) {
            commentAdapter.remove(index);
        }
    }

    @Override
    public void b(int num) {

    }

    @Override
    public void showGiftCount(int count) {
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
    public void showLoading(String msg) {
    }

    @Override
    public void onVideoPaused() {
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void showTask(TaskBean taskBean) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void showResultWithCode(boolean deleted, int index) {/*delete video*/
        // The last remaining video is not removed, so the pager never becomes empty.
        if (videoAdapter.getItemCount() == 1) return;
        // For example, deleting index 4 of 5 leaves 4 entries, and min(4, 3) moves both indices to
        // 3.
        videoAdapter.remove(index);
        // The pager and its buttons show the video now at that position (the new last one after
        // the last).
        currentPosition = currentIndex = Math.min(index, videoAdapter.getDataSize() - 1);
        recyclerView.scrollToPosition(currentIndex);
    }

    /**
     * Splits the gifts into grid pages of eight in four columns: 1 to 8 gifts give one page, 9 to
     * 16 give two, 17 to 24 give three. For example, 20 gifts give 0 to 7, 8 to 15 and 16 to 19.
     * An empty list or more than 24 gifts gives no page. The pages are built inside giftView.
     */
    @Override
    public void showGiftList(List<GiftBean> gifts, int type) {/*viewpager*/

        ViewPager viewPager = giftView.findViewById(R.id.vp_content);/*gift viewpager*/

        final List<View> viewList = new ArrayList<>();

        final CheckStateAdapter checkStateAdapter = new CheckStateAdapter(giftList1, context);
        // The listener reads giftList1 when a gift is clicked, so it picks up the list assigned
        // below.
        checkStateAdapter.setOnItemClickListener(new CheckStateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, CheckStateAdapter.StateHolder stateHolder, int position) {
                giftId = giftList1.get(position).getId();
                selectedGift = giftList1.get(position);
            }
        });


        if (gifts.size() > 0 && gifts.size() <= 8) {
            giftList1 = gifts;
            View view1 = inflater.inflate(R.layout.viewpager_content, null);

            viewList.add(view1);

            RecyclerView recyclerView1 = view1.findViewById(R.id.recyclerView_gift);
            GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getContext(), 4);
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
            linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);

            recyclerView1.setLayoutManager(gridLayoutManager1);
            recyclerView1.setAdapter(checkStateAdapter);

            checkStateAdapter.setData(giftList1);

        } else if (gifts.size() > 8 && gifts.size() <= 16) {
            // The adapters start on the old lists and receive the new sublists through setData
            // below.
            final CheckStateAdapter checkStateAdapter1 = new CheckStateAdapter(giftList2, context);
            // subList returns views over gifts, so the pages show the presenter's list without
            // copying.
            giftList1 = gifts.subList(0, 8);
            giftList2 = gifts.subList(8, gifts.size());

            View view1 = inflater.inflate(R.layout.viewpager_content, null);
            View view2 = inflater.inflate(R.layout.viewpager_content, null);

            viewList.add(view1);
            viewList.add(view2);

            RecyclerView recyclerView1 = view1.findViewById(R.id.recyclerView_gift);
            RecyclerView recyclerView2 = view2.findViewById(R.id.recyclerView_gift);

            GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getContext(), 4);
            GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getContext(), 4);

            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
            linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);

            recyclerView1.setLayoutManager(gridLayoutManager1);
            recyclerView2.setLayoutManager(gridLayoutManager2);
            recyclerView1.setAdapter(checkStateAdapter);
            recyclerView2.setAdapter(checkStateAdapter1);

            checkStateAdapter1.setData(giftList2);
            checkStateAdapter.setData(giftList1);
            checkStateAdapter1.setOnItemClickListener(new CheckStateAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, CheckStateAdapter.StateHolder stateHolder, int position) {
                    giftId = giftList2.get(position).getId();
                    selectedGift = giftList2.get(position);
                }
            });
        } else if (gifts.size() > 16 && gifts.size() <= 24) {
            final CheckStateAdapter checkStateAdapter1 = new CheckStateAdapter(giftList2, context);
            final CheckStateAdapter checkStateAdapter2 = new CheckStateAdapter(giftList2, context);
            giftList1 = gifts.subList(0, 8);
            giftList2 = gifts.subList(8, 16);
            giftList3 = gifts.subList(16, gifts.size());
            View view1 = inflater.inflate(R.layout.viewpager_content, null);
            View view2 = inflater.inflate(R.layout.viewpager_content, null);
            View view3 = inflater.inflate(R.layout.viewpager_content, null);

            viewList.add(view1);
            viewList.add(view2);
            viewList.add(view3);

            RecyclerView recyclerView1 = view1.findViewById(R.id.recyclerView_gift);
            RecyclerView recyclerView2 = view2.findViewById(R.id.recyclerView_gift);
            RecyclerView recyclerView3 = view3.findViewById(R.id.recyclerView_gift);

            GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getContext(), 4);
            GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getContext(), 4);
            GridLayoutManager gridLayoutManager3 = new GridLayoutManager(getContext(), 4);

            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
            linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);

            recyclerView1.setLayoutManager(gridLayoutManager1);
            recyclerView2.setLayoutManager(gridLayoutManager2);
            recyclerView3.setLayoutManager(gridLayoutManager3);
            recyclerView1.setAdapter(checkStateAdapter);
            recyclerView2.setAdapter(checkStateAdapter1);
            recyclerView3.setAdapter(checkStateAdapter2);


            checkStateAdapter.setData(giftList1);
            checkStateAdapter1.setData(giftList2);
            checkStateAdapter2.setData(giftList3);
            checkStateAdapter1.setOnItemClickListener(new CheckStateAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, CheckStateAdapter.StateHolder stateHolder, int position) {
                    giftId = giftList2.get(position).getId();
                    selectedGift = giftList2.get(position);
                }
            });
            checkStateAdapter2.setOnItemClickListener(new CheckStateAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, CheckStateAdapter.StateHolder stateHolder, int position) {
                    giftId = giftList3.get(position).getId();
                    selectedGift = giftList3.get(position);
                }
            });

        }

        // Each call installs a new pager adapter with the pages built here.
        viewPagerAdapter = new ViewPagerAdapter(viewList);/*gift viewpager*/
        viewPager.setAdapter(viewPagerAdapter);

    }

    /**
     * Fills the gift rank list in the second tab. An empty or null list shows the no-data panel
     * instead.
     */
    @Override
    public void showGiftOrders(List<GiftOrderBean> giftOrderBeans) {/*gift rv*/
        RecyclerView recyclerView = giftView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        if (giftOrderBeans == null || giftOrderBeans.size() == 0) {
            orderFrame.findViewById(R.id.rl_nodata).setVisibility(View.VISIBLE);
            orderFrame.findViewById(R.id.recyclerView).setVisibility(View.GONE);
        } else {
            orderFrame.findViewById(R.id.rl_nodata).setVisibility(View.GONE);
            orderFrame.findViewById(R.id.recyclerView).setVisibility(View.VISIBLE);
        }

        // Starts on giftOrders and is given the new list by setNewData below.
        BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<GiftOrderBean>(R.layout.item_gift_order, giftOrders) {
            @Override
            protected void convert(BaseViewHolder helper, GiftOrderBean item, int position) {
                bindOrder(helper, item, position);
            }

            protected void bindOrder(BaseViewHolder holder, GiftOrderBean order, int position) {
                Glide.with(ViewPagerLayoutManagerFragment.this.getContext()).load(order.getAvatar())
                        .fitCenter()
                        .transform(new GlideCircleTransform(mContext))
                        .into((CircleImageView) holder.getView(R.id.circle_view));
                holder.setText(R.id.tv_name, order.getUsername());
                holder.setText(R.id.tv_gift_num, order.getPoint() + "");
            }
        };
        recyclerView.setAdapter(baseQuickAdapter);

        baseQuickAdapter.setNewData(giftOrderBeans);
    }

    @Override
    public void showGiftResult(boolean sent, GiftBean giftBean) {
        if (sent) {
            firstGiftView.setGift(giftBean);
            firstGiftView.addNum(1);
            firstGiftView.show();
        }

        // The gift popup is closed on both success and failure, unless the user closed it first
        // (its dismiss listener then cleared giftPopup); the gift animation plays only on success.
        if (giftPopup != null) {
            giftPopup.dismiss();
        }
        giftPopup = null;

        if (sent) {
            ToastUtils.show(getResources().getString(R.string.send_success), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.show(getResources().getString(R.string.not_have_enought_point_send), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void showLikeResult(Boolean allowed, VideoEntity videoBean) {
        // An allowed download resolves its file address on a new thread; a refusal does nothing.
        if (allowed) {
            pendingVideo = videoBean;
            new Thread(loadVideoRunnable).start();
        }
    }

    /**
     * Fills the product panel of the row at index once loadProduct returns. The panel stays hidden
     * until showAdInfo slides it in. A product without an icon leaves the row unchanged.
     */
    @Override
    public void showVideoWithPosition(VideoEntity videoBean, int index) {
        Product product = videoBean.getProduct();

        if (product != null && !TextUtils.isEmpty(product.getIcon())) {
            View itemView = recyclerView.getLayoutManager().findViewByPosition(index);
            // A row scrolled out of layout meanwhile shows its product when bound again.
            if (itemView == null) {
                return;
            }

            RelativeLayout rl_ad_layout = itemView.findViewById(R.id.rl_ad_info);
            TextView tv_ad_title = itemView.findViewById(R.id.tv_ad_title);
            TextView tv_ad_content = itemView.findViewById(R.id.tv_ad_content);
            TextView tv_ad_guide = itemView.findViewById(R.id.tv_ad_guide);
            ImageView iv_ad_icon = itemView.findViewById(R.id.iv_ad_icon);
            ImageView iv_ad_close = itemView.findViewById(R.id.iv_ad_close);
            rl_ad_layout.setVisibility(View.GONE);
            iv_ad_close.setVisibility(View.GONE);
            iv_ad_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_ad_layout.setVisibility(View.GONE);
                }
            });
            Glide.with(this).load(product.getIcon())
                    .placeholder(R.mipmap.default_avate)
                    .dontAnimate()
                    .into(iv_ad_icon);
            tv_ad_title.setText(product.getTitle());
            tv_ad_content.setText(product.getContent());
            tv_ad_guide.setText(product.getBtntext());
            tv_ad_guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrowserUtils.openUrl(getContext(), product.getUrl());
                }
            });

        }
    }


    @Override
    public void sendComment(final String commentContent, final VideoEntity videoBean, CommentBean replyComment, final int type) {
        // The encoded text is stored before the permission check. showVideoResult posts
        // this stored value, not a parameter, when the check comes back.
        this.commentContent = LanguageUtils.encode(commentContent);

        if (UserUtils.isLogin(context)) {
            mPresenter.checkCommentAllowed(UserUtils.getUser(context).getId(), videoBean.getUserId(), videoBean);
        } else {
            showLoginDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The callback manager must see the result for the share dialog's callbacks to run.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        // Share counts use the user and video ids stored in preferences.
        if (resultCode == Activity.RESULT_OK) {
            mPresenter.updateShareCount(PrefUtils.getInt("userId"), PrefUtils.getString("videoId"));

            mPresenter.completeTask(UserUtils.getUser(context).getId(), 2);
        }
    }


    /**
     * Receives the author id of each video that starts playing.
     */
    public static interface PositionListener {
        void onPositionChanged(int uid);
    }

    /**
     * Opens a new reply popup for a comment: the comment as header, its replies below (type 1 into
     * replyAdapter), and an input that posts replies to that comment.
     */
    private void showReplyPopup(final CommentBean comment, final VideoEntity video) {
        View view = getLayoutInflater().inflate(R.layout.comment_popwindow, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 420), true);
        ImageView iFollowerAvatar = view.findViewById(R.id.iv_follower_avatar);
        ImageView iClose = view.findViewById(R.id.iv_close);
        TextView tvNickName = view.findViewById(R.id.follower_nickname);
        TextView tvCommentContent = view.findViewById(R.id.tv_comment_content);
        TextView tvCommentTime = view.findViewById(R.id.tv_comment_time);
        final TextView ibIfFollower = view.findViewById(R.id.ib_if_follower);
        ibIfFollower.setText("" + comment.getPraiseNum());
        TextView replyEdit = view.findViewById(R.id.tv_reply_edit);
        replyRecycler = view.findViewById(R.id.recycle_commend);
        replyLayoutManager = new LinearLayoutManager(getContext());
        replyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        replyRecycler.setLayoutManager(replyLayoutManager);
        // Requested before replyAdapter is created, so the answer must arrive after this method
        // returns.
        mPresenter.loadComments(comment.getId(), UserUtils.getUser(context).getId(), 1, 0, 10);

        replyAdapter = new BaseQuickAdapter<CommentBean>(R.layout.item_comment_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, CommentBean item, int position) {
                bindReply(helper, item, position);
            }

            protected void bindReply(final BaseViewHolder holder, final CommentBean commentBean, final int position) {
                // Delete is offered to the author of the video and to the author of the reply.
                if (video.getUserId() == UserUtils.getUser(mContext).getId() || commentBean.getUid() == UserUtils.getUser(mContext).getId()) {/*delete comment*/
                    holder.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
                }
                // Replies do not nest, so the reply button is hidden on reply rows.
                holder.getView(R.id.tv_reply).setVisibility(View.GONE);
                holder.setText(R.id.follower_nickname, commentBean.getUsername());
                holder.setText(R.id.tv_comment_content, LanguageUtils.decode(commentBean.getComment()));
                holder.setText(R.id.tv_comment_time, TimeUtils.formatRelative(TimeUtils.parseTime(commentBean.getCreateAt()), getContext()));
                holder.setText(R.id.ib_if_follower, commentBean.getPraiseNum() + "");

                if (commentPraiseDao.exists(commentBean.getId(), UserUtils.getUser(mContext).getId())) {
                    ((TextView) holder.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
                } else {
                    ((TextView) holder.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
                }
                holder.getView(R.id.ib_if_follower).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (commentPraiseDao.exists(commentBean.getId(), UserUtils.getUser(mContext).getId())) {
                            mPresenter.praiseComment(commentBean.getId(), -1, UserUtils.getUser(mContext).getId());
                            commentPraiseDao.delete(commentBean.getId(), UserUtils.getUser(mContext).getId());
                            ((TextView) holder.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
                            if (commentBean.getPraiseNum() > 0) {
                                commentBean.setPraiseNum(commentBean.getPraiseNum() - 1);
                            }
                            ((TextView) holder.getView(R.id.ib_if_follower)).setText("" + commentBean.getPraiseNum());
                        } else {
                            mPresenter.praiseComment(commentBean.getId(), 1, UserUtils.getUser(mContext).getId());
                            commentPraiseDao.insert(commentBean);
                            ((TextView) holder.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
                            commentBean.setPraiseNum(commentBean.getPraiseNum() + 1);
                            ((TextView) holder.getView(R.id.ib_if_follower)).setText("" + commentBean.getPraiseNum());
                        }
                    }
                });
                holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (video.getUserId() == UserUtils.getUser(mContext).getId()) {
                            mPresenter.deleteComment(UserUtils.getUser(mContext).getId(), video.getId(), commentBean.getId());
                        } else {
                            if (commentBean.getUid() == UserUtils.getUser(mContext).getId()) {
                                mPresenter.deleteMyComment(commentBean.getId(), UserUtils.getUser(mContext).getId(), position);
                            }
                        }
                    }
                });
                holder.getView(R.id.tv_jubao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (reportPopup == null) {
                            reportPopup = new JubaoPopwindow(video, null, getActivity(), position);
                            reportPopup.init();
                        }
                        reportPopup.setVideoBean(video);
                        reportPopup.setPosition(position);
                        reportPopup.setOnCompleteListener(new JubaoPopwindow.CompleteListener() {
                            @Override
                            public void complete(String desc, VideoEntity videoBean, int index) {/*Reply 举报*/
                                // A reported reply stays in the list, unlike a reported comment.
                                mPresenter.report(UserUtils.getUser(mContext).getId(), UserUtils.getUser(mContext).getUsername(), videoBean.getId(), commentBean.getUid(), desc, 1, index);
                            }
                        });
                        reportPopup.showMoreWindow(convertView, 0);
                        reportPopup.setAnimationStyle(R.style.anim_menu_bottombar);
                    }
                });
                Glide.with(mContext).load(commentBean.getAvatar())
                        .placeholder(R.mipmap.default_avate)
                        .dontAnimate()
                        .transform(new GlideCircleTransform(mContext))
                        .into((ImageView) holder.getView(R.id.iv_follower_avatar));
                holder.getView(R.id.iv_follower_avatar).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        CustomOperateDialog dialog = new CustomOperateDialog(getActivity(), video, false).setClickedView(v);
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
                CommentDialog commentDialog = CommentDialog.newInstance(video, comment, 1);
                // Replies are posted straight from the dialog's listener with the parent comment
                // id and type 1; they do not go through checkCommentAllowed.
                replyComment = comment;
                commentDialog.setSendListener(new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String commentContent, VideoEntity videoBean, CommentBean replyTo, int type) {
                        mPresenter.postComment(videoBean.getId(), comment.getId(), LanguageUtils.encode(commentContent), UserUtils.getUser(context).getId(), UserUtils.getUser(context).getUsername(), UserUtils.getUser(context).getAvatar(), videoBean, replyTo, 1);
                    }
                });
                commentDialog.show(getActivity().getFragmentManager(), "");
            }
        });
        // The header's star follows the local comment-praise table, and its toggle follows the
        // same rules as the rows.
        if (commentPraiseDao.exists(comment.getId(), UserUtils.getUser(context).getId())) {
            ibIfFollower.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
        } else {
            ibIfFollower.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
        }
        ibIfFollower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (commentPraiseDao.exists(comment.getId(), UserUtils.getUser(context).getId())) {/*点赞*/
                    mPresenter.praiseComment(comment.getId(), -1, UserUtils.getUser(context).getId());
                    commentPraiseDao.delete(comment.getId(), UserUtils.getUser(context).getId());
                    ibIfFollower.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
                    if (comment.getPraiseNum() > 0) {
                        comment.setPraiseNum(comment.getPraiseNum() - 1);
                    }
                    ibIfFollower.setText("" + comment.getPraiseNum());
                } else {
                    mPresenter.praiseComment(comment.getId(), 1, UserUtils.getUser(context).getId());
                    commentPraiseDao.insert(comment);
                    ibIfFollower.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
                    comment.setPraiseNum(comment.getPraiseNum() + 1);
                    ibIfFollower.setText("" + comment.getPraiseNum());
                }
            }
        });
        ((TextView) view.findViewById(R.id.tv_reply)).setText(R.string.reply);
        // The header's delete label is set only for the comment's author.
        if (comment.getUid() == UserUtils.getUser(context).getId()) {/*设置底部评论布局删除*/
            ((TextView) view.findViewById(R.id.tv_delete)).setText(R.string.delete);
        }
        ((TextView) view.findViewById(R.id.tv_jubao)).setText(R.string.jubao);
        tvNickName.setText(comment.getUsername());
        tvCommentContent.setText(LanguageUtils.decode(comment.getComment()));
        tvCommentTime.setText(TimeUtils.formatRelative(TimeUtils.parseTime(comment.getCreateAt()), getContext()));
        iClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/*设置底部回复布局关闭*/
                popupWindow.dismiss();
            }
        });
        Glide.with(getContext()).load(comment.getAvatar())
                .placeholder(R.mipmap.default_avate)
                .dontAnimate()
                .transform(new GlideCircleTransform(context))
                .into(iFollowerAvatar);
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        // The colour value has a zero alpha byte, so the background is transparent; a background
        // drawable lets the popup close on an outside touch.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        popupWindow.showAtLocation(convertView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void complete(String desc, VideoEntity videoBean, int index) {
        // An empty description is ignored. Otherwise the report is sent and the current page is
        // removed; the pager and its buttons show the video now at its position.
        if (!desc.isEmpty()) {/*report video*/
            mPresenter.report(UserUtils.getUser(context).getId(), UserUtils.getUser(context).getUsername(), videoBean.getId(), videoBean.getUserId(), desc, 0, currentIndex);
            ToastUtils.show(getResources().getString(R.string.report_success), Toast.LENGTH_SHORT);
            videoAdapter.remove(currentIndex);
            // For example, reporting index 2 of 3 leaves 2 entries, and min(2, 1) moves both
            // indices to 1.
            currentPosition = currentIndex = Math.min(currentIndex, videoAdapter.getDataSize() - 1);
            recyclerView.scrollToPosition(currentIndex);
        }
    }

    /**
     * Checks the camera, audio and storage permissions and asks for the missing ones with request
     * code 1001. The answer arrives in onRequestPermissionsResult.
     */
    @TargetApi(23)
    private void requestCameraPermissions() {
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissionList.add(permission);
            }
        }
        // A missing permission clears the flag before the system dialog shows, so the caller's
        // check right after this fails for now.
        if (needRequestPermissionList.size() > 0) {
            hasPermission = false;
            requestPermissions(needRequestPermissionList.toArray(new String[needRequestPermissionList.size()]),
                    1001);
        } else {
            hasPermission = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1001) {
            // Any denial clears the flag. An empty result array, as when the request is
            // interrupted, grants nothing.
            boolean denied = grantResults.length == 0;
            for (int result : grantResults) {
                denied |= result == PackageManager.PERMISSION_DENIED;
            }
            if (denied) {
                //需要权限，但是被拒绝
                ToastUtil.showToast(context, getString(R.string.need_permission));
                hasPermission = false;
            } else {
                hasPermission = true;
            }
        }
    }

    /**
     * @param videoBean 视频实体
     */
    @Override
    public void takeComplete(final VideoEntity videoBean) {
        /**
         * You must be asked for permissions
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestCameraPermissions();
        }

        if (hasPermission) {
            if (UserUtils.isLogin(context)) {
                String fileName = videoFileName(videoBean);
                FileUtils.download(videoBean.getUrl(), fileName);
                videoPath = UserUtils.VIDEO_DIR + "/" + fileName;
                DataCache.getInstance().put("videoBean", videoBean);
                Intent cameraIntent = new Intent(context, CameraDemo1.class);
                cameraIntent.putExtra("videoPath", videoPath);
                startActivity(cameraIntent);
            } else {
                showLoginDialog();
            }
        }
    }


    /**
     * A reward from a rewarded video reports task 4.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        mPresenter.completeTask(UserUtils.getUser(getContext()).getId(), 4);
    }

    /**
     * A completed rewarded video claims the ad reward.
     */
    @Override
    public void onRewardedVideoCompleted() {
        mPresenter.claimAdReward(UserUtils.getUser(getContext()).getId());
        hideLoading();
    }

    /**
     * Inserts a video at the current page, moving the one shown down by one, and plays it after
     * layout. skipResume stops the next onResume from restarting the old state.
     */
    public void insertVideo(VideoEntity videoBean) {

        skipResume = true;
        if (videoAdapter != null) {
            // The player is stopped and detached before the insert, because the row now at
            // currentPosition becomes its new container.
            videoView.pause();
            videoView.release();
            ViewParent parent = videoView.getParent();
            if (parent != null && parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeView(videoView);
            }
            videoAdapter.add(currentPosition, videoBean);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    playVideo(currentPosition);
                }
            });
        }
    }


    /**
     * Opens the gift popup for a user. Gift list and rank requests go out first, and their answers
     * fill views inside giftView. The three tabs switch between gifts, rank and a rewarded ad.
     */
    private void showGiftDialog(int targetUserId) {
        mPresenter.loadGifts(targetUserId);
        mPresenter.loadGiftRank(targetUserId);

        giftView = getLayoutInflater().inflate(R.layout.dialog_gift, null);
        TextView tvRecharge = giftView.findViewById(R.id.tv_recharge);
        tvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        sendGiftView = giftView.findViewById(R.id.tv_send_gift);
        sendGiftView.setOnClickListener(new View.OnClickListener() {/*礼物*/
            @Override
            public void onClick(View view) {
                if (UserUtils.isLogin(getContext())) {
                    mPresenter.sendGift(UserUtils.getUser(context).getId(), giftTargetUserId, giftId, selectedGift);
                } else {
                    showLoginDialog();
                }
            }
        });
        // The popup is built only when none is open; the dismiss listener below clears the field.
        if (giftPopup == null) {
            giftPopup = new PopupWindow(giftView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 265), true);
        }
        giftPopup.setAnimationStyle(R.style.anim_menu_bottombar);
        giftPopup.setBackgroundDrawable(new ColorDrawable(0xffffff));
        giftPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        giftPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                giftPopup = null;
            }
        });


        final TextView tv_tab_title1 = giftView.findViewById(R.id.tv_tab_title1);
        final TextView tv_tab_title2 = giftView.findViewById(R.id.tv_tab_title2);
        final TextView tv_tab_title3 = giftView.findViewById(R.id.tv_tab_title3);
        final RelativeLayout frameLayout1 = giftView.findViewById(R.id.frameLayout1);
        orderFrame = giftView.findViewById(R.id.frameLayout2);
        final FrameLayout frameLayout3 = giftView.findViewById(R.id.frameLayout3);
        ImageView iv_reward_ad = frameLayout3.findViewById(R.id.iv_reward_ad);
        iv_reward_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays a Unity ad when one is ready. Its finish reaches the handler as message
                // 1002, which claims the reward.
                if (UnityAds.isReady()) UnityAds.show(getActivity());
            }
        });

        RecyclerView recyclerView = giftView.findViewById(R.id.recyclerView);
        tv_tab_title1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_tab_title1.setTextColor(getResources().getColor(R.color.red));
                tv_tab_title2.setTextColor(getResources().getColor(R.color.white_80));
                tv_tab_title3.setTextColor(getResources().getColor(R.color.white_80));
                frameLayout1.setVisibility(View.VISIBLE);
                orderFrame.setVisibility(View.INVISIBLE);
                frameLayout3.setVisibility(View.INVISIBLE);
            }
        });
        tv_tab_title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_tab_title2.setTextColor(getResources().getColor(R.color.red));
                tv_tab_title1.setTextColor(getResources().getColor(R.color.white_80));
                tv_tab_title3.setTextColor(getResources().getColor(R.color.white_80));
                orderFrame.setVisibility(View.VISIBLE);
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
                orderFrame.setVisibility(View.INVISIBLE);
                frameLayout1.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Queues a download of the resolved address into a folder under external storage, named by the
     * current timestamp. It does nothing for an empty address. The listener shows the overlay and
     * the percentage, and hides the overlay on finish or failure.
     */
    private void startDownload(final String videoUrl) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(videoUrl)) {
                    File dirDown = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "FancyVideo");
                    if (!dirDown.exists()) {
                        dirDown.mkdirs();
                    }
                    String destPath = dirDown.getAbsolutePath().concat("/").concat(TimeUtils.getTimestamp() + ".mp4");
                    File file = new File(destPath);
                    downloadInfo = new DownloadInfo.Builder()
                            .setUrl(videoUrl)
                            .setPath(destPath)
                            .build();
                    downloadInfo.setDownloadListener(new DownloadListener() {
                        @Override
                        public void onStart() {
                            //启动下载
                            showDownloadProgress();
                            progressBar.setProgress(0);
                        }

                        @Override
                        public void onWaited() {
                            LogUtils.log("download====", "onWaited");
                        }

                        @Override
                        public void onPaused() {
                            LogUtils.log("download====", "onPaused");
                        }

                        @Override
                        public void onDownloading(long downloadSize, long totalSize) {
                            Log.e("progress===", downloadSize + "size==" + totalSize);
                            // Multiplying before dividing keeps the long maths exact: 3,000,000 of
                            // 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25 percent.
                            progressBar.setProgress((int) (downloadSize * 100 / totalSize));
                            if (downloadSize >= totalSize) {
                                onDownloadFinished();
                            }
                        }

                        @Override
                        public void onRemoved() {
                            LogUtils.log("download====", "onRemoved");
                        }

                        @Override
                        public void onDownloadSuccess() {
                            // The finished task is dropped from the scheduler before the toast,
                            // whether the download succeeds or fails.
                            taskScheduler.removeTask(downloadInfo);
                            ToastUtils.show(getResources().getString(R.string.download_success), Toast.LENGTH_SHORT);
                            onDownloadFinished();
                        }

                        @Override
                        public void onDownloadFailed(DownloadException e) {
                            taskScheduler.removeTask(downloadInfo);
                            ToastUtils.show(e.getMessage(), Toast.LENGTH_SHORT);
                            onDownloadFinished();
                        }
                    });
                    taskScheduler.addTask(downloadInfo);
                }
            }
        });
    }

    /**
     * Hides the download overlay.
     */
    private void onDownloadFinished() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the download overlay.
     */
    private void showDownloadProgress() {
        loadingLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Pager adapter whose rows are bound by bindItemView with the entry at the same position.
     */
    public class VideoAdapter extends RLoopRecyclerView.LoopAdapter {

        @Override
        public void onBindLoopViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((VideoHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        /**
         * Inflates a full-page row; VideoHolder stretches it to the pager's size.
         */
        public VideoHolder createItemHolder(ViewGroup parent, int viewType) {
            final View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_view_pager1, parent, false);
            return new VideoHolder(itemView);
        }

        public void bindItemHolder(VideoHolder holder, final int position) {
            bindItemView(holder.itemView, videoAdapter.getItem(position), position);
        }

    }


    public class VideoHolder extends RecyclerView.ViewHolder {
        public VideoHolder(View itemView) {
            super(itemView);
            // Each row fills the pager in both directions.
            itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Reacts to Unity Ads events. Every finish, whatever its state, posts 1002 so the main-thread
     * handler claims the reward.
     */
    private IUnityAdsListener iUnityAdsListener = new IUnityAdsListener() {
        @Override
        public void onUnityAdsReady(String placementId) {

        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            handler.sendEmptyMessage(1002);
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        }
    };


    /**
     * Initializes Unity Ads once per process; later fragments skip the call.
     */
    private void initUnityAds() {
        if (UnityAds.isInitialized()) return;
        UnityAds.initialize(getActivity(), "YOUR_UNITY_GAME_ID", iUnityAdsListener);
    }


    /**
     * Gestures on the row overlay. A single tap toggles play and pause and fades the play icon to
     * match. A double tap only praises: it checks the star with animation, which runs
     * onCheckedChanged, and it never removes a praise.
     */
    TapListener tapListener = new TapListener(new TapListener.Callback() {
        @Override
        public void onSingleTap() {
            if (videoView.isPlaying()) {
                playIcon.animate().alpha(1f).start();
                videoView.pause();
            } else {
                playIcon.animate().alpha(0f).start();
                videoView.start();
            }
        }

        @Override
        public void onDoubleTap() {
            if (UserUtils.isLogin(getContext())) {
                if (starButton != null && !starButton.isChecked()) {
                    starButton.setChecked(true, true);
                }
            } else {
                showLoginDialog();
            }
        }
    });

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void hideLoading() {

    }


    /**
     * Address returned by the server for the download, written on the background thread.
     */
    private String playUrl;
    /**
     * Runs off the main thread. It sends the path of pendingVideo's url after the host, found as
     * the first "/" from index 9, which skips an https scheme's "//", so a path v/1.mp4 goes as
     * p=v/1.mp4. A failure or empty answer sends nothing; otherwise message 1001 carries the
     * address to the handler.
     */
    Runnable loadVideoRunnable = new Runnable() {
        @Override
        public void run() {/*获取播放路径*/
            playUrl = null;
            try {
                playUrl = HttpUtils.get(UserUtils.BASE_URL + "/wmpath?p=" + pendingVideo.getUrl().substring(pendingVideo.getUrl().indexOf("/", 9) + 1), null, false);
            } catch (Exception e) {
                e.printStackTrace();


            }

            LogUtils.log("ssss==", playUrl);

            if (!TextUtils.isEmpty(playUrl)) {
                Message msg = new Message();
                msg.what = 1001;
                Bundle bundle = new Bundle();
                bundle.putString("mVideoPath", playUrl);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

        }

    };

    /**
     * Bound to the main looper when the fragment is built, so downloads start and rewards are
     * claimed on the UI thread. It handles 1001 (address resolved) and 1002 (Unity ad finished).
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001://提取完成，开始下载
                    String videoUrl = msg.getData().getString("mVideoPath");
                    startDownload(videoUrl);
                    break;
                case 1002://激励广告播放结束
                    mPresenter.claimAdReward(UserUtils.getUser(getContext()).getId());
                    break;
            }
        }
    };


}
