/*
 * Runs the follow tab. It shows a horizontal strip of followed users and a paged feed of their
 * videos with pull-to-refresh and load-more. When the user id is -1, or the feed's first page
 * comes back empty, it shows a list of recommended users instead. Every load goes through
 * mPresenter, which answers through the View2 callbacks such as showFollowVideos, showFollowers
 * and showCommandPeople, and the shared pageIndex decides whether a result replaces or extends the
 * feed. Row binding reads the local praise, follow and favorite DAOs to draw button states, and
 * updates them on taps before telling the presenter. A tapped video either plays inline through
 * Tracker over its cell or opens LittleVideoAvtivity, and a loaded native ad is spliced into the
 * recommended list as a placeholder user with id -1.
 */
package yk.videochat.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.brucetoo.videoplayer.scrolldetector.RecyclerScrollDetector;
import com.brucetoo.videoplayer.tracker.IViewTracker;
import com.brucetoo.videoplayer.tracker.Tracker;
import com.brucetoo.videoplayer.tracker.VisibleChangeListener;
import com.brucetoo.videoplayer.videomanage.controller.DefaultControllerView;
import com.brucetoo.videoplayer.videomanage.interfaces.PlayerItemChangeListener;
import com.brucetoo.videoplayer.videomanage.interfaces.VideoPlayerListener;
import com.brucetoo.videoplayer.videomanage.meta.DefaultMetaData;
import com.brucetoo.videoplayer.videomanage.player.RatioImageView;
import com.bumptech.glide.Glide;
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
import com.sackcentury.shinebuttonlib.ShineButton;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.MainActivity;
import yk.videochat.R;
import yk.videochat.activity.LittleVideoAvtivity;
import yk.videochat.activity.follow.FollowerActivity;
import yk.videochat.activity.follow.PersonalCenterActivity;
import yk.videochat.activity.search.SearchActivity;
import yk.videochat.activity.search.SearchCommandActivity;
import yk.videochat.adapter.FollowerAdapter;
import yk.videochat.base.BaseApplication;
import yk.videochat.base.BaseFragment;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.VideoFollowContract;
import yk.videochat.dao.FavoriteDao;
import yk.videochat.dao.FollowDao;
import yk.videochat.dao.PraiseDao;
import yk.videochat.listener.HidingScrollListener;
import yk.videochat.presenter.FollowVideoPresenter;
import yk.videochat.model.FollowVideoModel;
import yk.videochat.utils.AdUtils;
import yk.videochat.utils.DataCache;
import yk.videochat.utils.EventUtils;
import yk.videochat.utils.NetworkUtils;
import yk.videochat.utils.PrefUtils;
import yk.videochat.utils.PrefsUtils;
import yk.videochat.utils.ToastUtils;
import yk.videochat.utils.UserUtils;
import yk.videochat.view.FastBlur;
import yk.videochat.view.GlideCircleTransform;
import yk.videochat.view.JubaoPopwindow;
import yk.videochat.view.LoginDialog;
import yk.videochat.view.MoreActionWindow;
import yk.videochat.view.ShareWindow;
import yk.videochat.view.SwipeRefreshView;
import yk.videochat.view.dialog.TipsDialog;

/**
 * One instance serves as the refresh and load-more listener, the tracker visibility and player
 * listener, the follower-strip click handler, the presenter's view, the report popup's completion
 * listener and the more-window action handler. initView registers it with Tracker and the
 * adapters.
 */
public class ExploreTabFragment1 extends BaseFragment<FollowVideoPresenter, FollowVideoModel> implements SwipeRefreshLayout.OnRefreshListener, VisibleChangeListener, PlayerItemChangeListener, VideoPlayerListener, FollowerAdapter.OnItemClickListener, VideoFollowContract.View2, JubaoPopwindow.CompleteListener, MoreActionWindow.Action, SwipeRefreshView.OnLoadMoreListener {


    @BindView(R.id.ll_comment_follower)
    LinearLayout llCommentFollower;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_command)
    TextView tvCommand;
    @BindView(R.id.tv_search_comment)
    TextView tvSearchComment;
    @BindView(R.id.recycle_follower)
    RecyclerView recycleFollower;
    @BindView(R.id.recycle_commend)
    RecyclerView recycleCommend;
    @BindView(R.id.ll_follower_content)
    LinearLayout llFollowerContent;
    @BindView(R.id.main_recycler)
    RecyclerView mainRecycler;
    @BindView(R.id.refresh_layout)
    SwipeRefreshView refreshLayout;
    @BindView(R.id.im_arrow)
    ImageView imArrow;
    @BindView(R.id.ll_follower_view)
    LinearLayout llFollowerView;
    /**
     * Re-read from UserUtils in onCreate, onResume and onHiddenChanged. Its id is the one passed
     * to most presenter loads.
     */
    private UserEasyBean currentUser;
    private FollowerAdapter followerAdapter;
    private BaseQuickAdapter<VideoEntity> videoAdapter;
    private BaseQuickAdapter<UserEasyBean> userAdapter;
    /**
     * Index of the feed page last requested. It is 0 after onResume, onRefresh or onHiddenChanged
     * and is incremented by onLoadMore. showFollowVideos reads it when a result arrives, so a
     * response is read against whatever value the field holds at that moment.
     */
    private int pageIndex;
    private PraiseDao praiseDao;
    private FollowDao followDao;
    private FavoriteDao favoriteDao;
    private JubaoPopwindow jubaoPopwindow;
    /**
     * Holds the view for app-install and content ad formats. bindFollower only ever adds
     * unifiedAdView into a row.
     */
    private NativeAdView adView;
    private UnifiedNativeAdView unifiedAdView;
    /**
     * Set to true by insertAdView and never cleared here. bindFollower needs it together with a
     * row id of -1 before it shows the ad layout.
     */
    private boolean hasAd;
    private MoreActionWindow moreActionWindow;
    private ShareWindow shareWindow;
    private ShareDialog shareDialog;
    private CallbackManager callbackManager;
    /**
     * The latest snapshot taken and its blurred copy, both written by captureBlurredBackground.
     */
    private Bitmap drawingCache;
    private Bitmap blurredBitmap;
    public ExploreTabFragment1() {
    }

    /**
     * Creates the Facebook CallbackManager and a ShareDialog bound to this fragment, and registers
     * the share callback once. ShareWindow and MoreActionWindow get this same dialog, so shares
     * started there also land in this callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        favoriteDao = new FavoriteDao(getContext());
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        UserUtils.getUser(getContext());
        currentUser = UserUtils.getUser(getActivity());
        shareDialog.registerCallback(callbackManager, new FacebookCallback() {
            @Override
            public void onSuccess(Object o) {
                // The callback is registered with a raw FacebookCallback type, so the success
                // value arrives as Object and is cast back to Sharer.Result.
                onShareSuccess((Sharer.Result) o);
            }

            public void onShareSuccess(Sharer.Result result) {
                // Reports task 2 for whichever user UserUtils returns at the moment the share
                // succeeds.
                mPresenter.doTask(UserUtils.getUser(mContext).getId(), 2);
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("onerror===", error.toString());
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Re-checks the stored user every time the fragment resumes, so a sign-in or sign-out made
     * elsewhere switches which view is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        UserUtils.getUser(getContext());
        currentUser = UserUtils.getUser(getContext());
        // An id of -1 takes the branch that hides the followed view and shows the recommended
        // list, and no feed request is made.
        if (UserUtils.getUser(getContext()).getId() == -1) {
            llFollowerView.setVisibility(View.GONE);
            llCommentFollower.setVisibility(View.VISIBLE);
            if (unifiedAdView==null)
                loadAd(2);
            Log.e("未登录===", "");

        } else {
            // A reload starts again at page 0, which replaces the list.
            pageIndex = 0;
            mPresenter.loadFollowVideos(currentUser.getId(), pageIndex, 10);
            mPresenter.loadFollowers(currentUser.getId(), pageIndex, 10);
        }

    }

    /**
     * Connects the presenter to this view and model, then starts three loads: recommended people,
     * the first feed page and the follower strip. The DAOs and mContext set here are read by the
     * row-binding code in initView and by the callbacks.
     */
    @Override
    public void initPresenter() {
        mContext = getContext();
        mPresenter.setVM(this, mModel);
        mPresenter.loadCommandPeople(currentUser.getId());
        mPresenter.loadFollowVideos(currentUser.getId(), pageIndex, 10);
        mPresenter.loadFollowers(currentUser.getId(), pageIndex, 10);
        praiseDao = new PraiseDao(getContext());
        followDao = new FollowDao(getContext());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_explore;
    }

    /**
     * Sets up the refresh view and the three lists. The follower strip scrolls horizontally, while
     * the recommended list and the feed scroll vertically. Each list's rows are drawn by an
     * anonymous adapter whose bind method wires every button in the row.
     */
    @Override
    protected void initView() {

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        refreshLayout.measure(0, 0);
        refreshLayout.setItemCount(0);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleFollower.setLayoutManager(layoutManager);
        followerAdapter = new FollowerAdapter(getContext(), null);
        recycleFollower.setAdapter(followerAdapter);
        followerAdapter.setOnItemClickListener(this);

        recycleFollower.setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean scrolledRight = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx > 0) {
                    scrolledRight = true;
                } else {
                    scrolledRight = false;
                }
            }
        });
        LinearLayoutManager recycleCommendManager = new LinearLayoutManager(getContext());
        recycleCommendManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleCommend.setLayoutManager(recycleCommendManager);
        // Recommended users. This list also hosts the ad placeholder row that insertAdView adds.
        userAdapter = new BaseQuickAdapter<UserEasyBean>(R.layout.item_follower_list, null) {
            @Override
            protected void convert(BaseViewHolder holder, UserEasyBean bean, int position) {
                bindFollower(holder, bean, position);
            }

            protected void bindFollower(BaseViewHolder holder, final UserEasyBean user, final int position) {
                holder.setText(R.id.follower_nickname, user.getUsername());
                holder.setText(R.id.follower_describe, user.getSynopsis());
                LinearLayout adLayout = (LinearLayout) holder.getView(R.id.adLayout);
                Glide.with(mContext).load(user.getAvatar()).dontAnimate().placeholder(R.mipmap.default_avate).transform(new GlideCircleTransform(mContext)).into((ImageView) holder.getView(R.id.iv_follower_avatar));
                // The follow button is drawn from the local follow record for the pair of this
                // row's user and the current user, not from any field on the bean.
                if (followDao.exists(user.getId(), UserUtils.getUser(mContext).getId())) {
                    ((Button) holder.getView(R.id.ib_if_follower)).setText(getResources().getString(R.string.is_followed));
                    holder.setBackgroundRes(R.id.ib_if_follower, R.drawable.button_follower);
                    ((Button) holder.getView(R.id.ib_if_follower)).setTextColor(0xff333333);
                } else {
                    ((Button) holder.getView(R.id.ib_if_follower)).setText(getResources().getString(R.string.follower));
                    holder.setBackgroundRes(R.id.ib_if_follower, R.drawable.button_no_follower);
                    ((Button) holder.getView(R.id.ib_if_follower)).setTextColor(Color.WHITE);
                }
                // Only the placeholder row created by insertAdView, with id -1, hosts the ad. A
                // recycled holder hides its ad layout first, and the ad row clears it so an old ad
                // view does not stay inside it.
                adLayout.setVisibility(View.GONE);
                if (hasAd&&user.getId()==-1){
                    adLayout.setVisibility(View.VISIBLE);
                    adLayout.removeAllViews();
                    if (unifiedAdView != null) {

                        // The UnifiedNativeAdView is recycled so we must remove it from it's current parent first
                        ViewGroup parent = (ViewGroup) unifiedAdView.getParent();
                        if (parent != null) {
                            parent.removeAllViews();
                        }
                        adLayout.addView(unifiedAdView);
                    }
                }
                // A signed-out tap opens the login dialog. Otherwise the tap flips the local
                // follow record and redraws this holder's button directly, without notifying the
                // adapter. It then sends the presenter 1 to follow or -1 to unfollow, and reports
                // task 5 only when following.
                holder.setOnClickListener(R.id.ib_if_follower, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        EventUtils.onEvent(getContext(), EventUtils.FOLLOW_RECOMMEND, EventUtils.CATEGORY_FOLLOW, "推荐关注");

                        if (UserUtils.isLogin(getContext())) {

                            if (followDao.exists(user.getId(), UserUtils.getUser(mContext).getId())) {
                                followDao.delete(user.getId(), UserUtils.getUser(mContext).getId());
                                holder.setText(R.id.ib_if_follower, getResources().getString(R.string.follower));
                                holder.setBackgroundRes(R.id.ib_if_follower, R.drawable.button_no_follower);
                                mPresenter.follow(UserUtils.getUser(mContext).getId(), user.getId(), -1);
                                ((Button) holder.getView(R.id.ib_if_follower)).setTextColor(Color.WHITE);
                            } else {
                                followDao.insert(user);
                                holder.setText(R.id.ib_if_follower, getResources().getString(R.string.is_followed));
                                holder.setBackgroundRes(R.id.ib_if_follower, R.drawable.button_follower);
                                holder.setTextColor(R.id.ib_if_follower, R.color.text_color);
                                mPresenter.follow(UserUtils.getUser(mContext).getId(), user.getId(), 1);
                                mPresenter.doTask(UserUtils.getUser(mContext).getId(), 5);
                                ((Button) holder.getView(R.id.ib_if_follower)).setTextColor(0xff333333);
                            }
                        } else {
                            showLoginDialog();
                        }


                    }
                });
                // Opens the user's personal page, passing the bean under the extra "userBean".
                holder.setOnClickListener(R.id.iv_follower_avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventUtils.onEvent(getContext(), EventUtils.FOLLOW_AVATAR, EventUtils.CATEGORY_FOLLOW, "已关注人头像点击");

                        Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                        intent.putExtra("userBean", user);
                        startActivity(intent);


                    }
                });
            }

        };

        recycleCommend.setAdapter(userAdapter);


        final LinearLayoutManager mainManager = new LinearLayoutManager(getContext());
        mainManager.setOrientation(LinearLayoutManager.VERTICAL);
        mainRecycler.setLayoutManager(mainManager);

        // The followed-video feed. setNewData and addData in showFollowVideos feed it, and remove
        // drops rows after a delete or a report.
        videoAdapter = new BaseQuickAdapter<VideoEntity>(R.layout.item_video_follower_list, null) {

            @Override
            protected void convert(BaseViewHolder holder, VideoEntity bean, final int position) {
                bindVideo(holder, bean, position);
            }

            // Binds one feed cell: counts, author, VIP badge, preview, player metadata and
            // handlers for star, comment, avatar, more and share.
            protected void bindVideo(BaseViewHolder holder, final VideoEntity video, final int position) {
                RatioImageView videoView = (RatioImageView) holder.getView(R.id.view_tracker);
                ImageView authorView = (ImageView) holder.getView(R.id.iv_avatar);
                ImageView vipView = (ImageView) holder.getView(R.id.iv_vip_icon);
                TextView titleTv = (TextView) holder.getView(R.id.tv_title);
                RelativeLayout rl_share = (RelativeLayout) holder.getView(R.id.rl_share);
                LinearLayout ll_detailVideo = (LinearLayout) holder.getView(R.id.ll_detailVideo);
                TextView commentView = (TextView) holder.getView(R.id.tv_comment_count);
                // The int counts are turned into text by concatenating them with an empty string.
                commentView.setText("" + video.getCommentNum());
                TextView starCountView = (TextView) holder.getView(R.id.tv_star_count);
                starCountView.setText("" + video.getPraiseNum());

                final TextView tv_share = (TextView) holder.getView(R.id.tv_share);
                final ImageView iv_more = (ImageView) holder.getView(R.id.iv_more);
                ShineButton iv_star = (ShineButton) holder.getView(R.id.iv_star);
                RelativeLayout rl_star = (RelativeLayout) holder.getView(R.id.rl_star);
                // The star state comes from the local praise record for this video and the current
                // user, so it survives row recycling.
                if (praiseDao.exists(video.getId(), UserUtils.getUser(mContext).getId())) {
                    iv_star.setChecked(true);
                } else {
                    iv_star.setChecked(false);
                }
                // Changes are written into the VideoEntity itself, so a recycled row redraws the
                // new count. For example, praiseNum 3 becomes 4 when checked, the text shows "4",
                // task 6 is reported and praiseVideo is sent with 1. Unchecking at 0 keeps the
                // count at 0, and praiseVideo is still sent with -1.
                iv_star.setOnCheckStateChangeListener(new ShineButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(View v, boolean checked) {
                        EventUtils.onEvent(getContext(), EventUtils.FOLLOW_PRAISE, EventUtils.CATEGORY_FOLLOW, "关注动态点赞");

                        if (checked) {
                            praiseDao.insert(video);
                            video.setPraiseNum(video.getPraiseNum() + 1);
                            starCountView.setText("" + video.getPraiseNum());
                            mPresenter.doTask(UserUtils.getUser(mContext).getId(), 6);
                            mPresenter.praiseVideo(UserUtils.getUser(mContext).getId(), video.getId(), 1, video.getUserId(), 1);
                        } else {
                            praiseDao.delete(video.getId(), UserUtils.getUser(mContext).getId());
                            if (video.getPraiseNum() > 0)
                                video.setPraiseNum(video.getPraiseNum() - 1);
                            starCountView.setText("" + video.getPraiseNum());
                            mPresenter.praiseVideo(UserUtils.getUser(mContext).getId(), video.getId(), 1, video.getUserId(), -1);
                        }
                    }
                });

                ((TextView) holder.getView(R.id.tv_author)).setText(video.getUsername());
                ((TextView) holder.getView(R.id.tv_duration)).setText(video.getDuration());
                Glide.with(getActivity()).load(video.getAvatar()).placeholder(R.mipmap.default_avate).dontAnimate().transform(new GlideCircleTransform(getContext())).into(authorView);
                if (video.getVip() == 0) {
                    vipView.setVisibility(View.GONE);
                } else {
                    vipView.setVisibility(View.VISIBLE);
                }
                // Glide draws the preview frame into the same RatioImageView that later becomes
                // the player's tracked view.
                Glide.with(getActivity()).load(video.getPreurl()).into(videoView);

                titleTv.setText(video.getTitle());
                // Gives the preview view a 16 by 9 aspect.
                videoView.setOriginalSize(16, 9);
                // Attaches the video's url, title and entity to the preview view under
                // tag_tracker_view. startVideoPlayer hands this same view to Tracker.trackView.
                videoView.setTag(R.id.tag_tracker_view, new DefaultMetaData(video.getUrl(), video.getTitle(), true, video));
                // Tapping the preview or the comment count both play the video. Both pass the
                // preview view, so the player anchors on this cell's RatioImageView either way.
                holder.setOnClickListener(R.id.view_tracker, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playVideo(v, video);
                    }
                });

                holder.setOnClickListener(R.id.tv_comment_count, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventUtils.onEvent(getContext(), EventUtils.FOLLOW_COMMENT, EventUtils.CATEGORY_FOLLOW, "关注动态评论跳详情");

                        playVideo(videoView, video);
                    }
                });
                holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                        intent.putExtra("videoBean", video);
                        startActivity(intent);
                    }
                });
                // The more and share buttons open the same action-window method with type 2 and
                // type 1. Both anchor on rootView and carry the adapter position for later
                // removal.
                holder.setOnClickListener(R.id.iv_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventUtils.onEvent(getContext(), EventUtils.FOLLOW_MORE, EventUtils.CATEGORY_FOLLOW, "关注动态更多操作");

                        showActionWindow(2, rootView, video, position);

                    }
                });
                holder.setOnClickListener(R.id.tv_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventUtils.onEvent(getContext(), EventUtils.FOLLOW_SHARE, EventUtils.CATEGORY_FOLLOW, "关注动态分享");

                        showActionWindow(1, rootView, video, position);
                    }
                });

            }


        };


        mainRecycler.setAdapter(videoAdapter);

        // While the feed scrolls, the follower content slides up by the full screen height over
        // 800 ms. Using the screen height moves it fully off screen whatever its own height is. It
        // slides back to 0 when onShow fires.
        mainRecycler.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {

                DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
                int screenHeightPx = dm.heightPixels;
                llFollowerContent.animate().translationY(-screenHeightPx).setDuration(800).setInterpolator(new AccelerateInterpolator(2)).start();
            }

            @Override
            public void onShow() {
                llFollowerContent.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).setDuration(800).start();
            }
        });

        // Registers this fragment for player item and player events. All of those handlers below
        // are empty.
        Tracker.addPlayerItemChangeListener(this);
        Tracker.addVideoPlayerListener(this);


    }

    private void showLoginDialog() {

        LoginDialog loginDialog = new LoginDialog();
        loginDialog.show(getActivity().getFragmentManager(), "dialog");
    }

    /**
     * Hands the video to LittleVideoAvtivity as a one-item list under the DataCache key
     * "videoListInfo" instead of through the intent, and sets the "loadmore" extra to false.
     */
    private void openLittleVideo(VideoEntity video) {
        List<VideoEntity> videoEntityList = new ArrayList<>();
        videoEntityList.add(video);
        DataCache.getInstance().put("videoListInfo", videoEntityList);
        Intent intent = new Intent(getContext(), LittleVideoAvtivity.class);
        intent.putExtra("loadmore", false);
        getActivity().startActivity(intent);
    }

    /**
     * Keeps the local play record: an existing record is deleted and inserted again, so a replay
     * rewrites the row from the current entity.
     */
    private void saveVideoRecord(VideoEntity video) {
        if (favoriteDao.exists(video.getId(), UserUtils.getUser(mContext).getId())) {
            favoriteDao.delete(video.getId(), UserUtils.getUser(mContext).getId());
            favoriteDao.insert(video);
        } else {
            favoriteDao.insert(video);
        }
    }

    /**
     * Both windows are built once on first use and then reused. Later calls only swap in the
     * video, and for the more window the position as well. Type 1 opens the share window and any
     * other value opens the more-action window, which calls back into collect, jubao, deletevideo
     * and star.
     */
    private void showActionWindow(int windowType, View view, VideoEntity videoBean, int position) {
        if (windowType == 1) {
            if (shareWindow == null) {
                shareWindow = new ShareWindow(getActivity(), shareDialog, videoBean);
                shareWindow.init();
            } else {
                shareWindow.setVideoBean(videoBean);
            }
            shareWindow.showMoreWindow(view, 0, false);
            shareWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        } else {
            if (moreActionWindow == null) {
                moreActionWindow = new MoreActionWindow(getActivity(), shareDialog, videoBean, position);
                moreActionWindow.init();
                moreActionWindow.setOnActionListener(this);
            } else {
                moreActionWindow.setVideoBean(videoBean);
                moreActionWindow.setPosition(position);
            }
            moreActionWindow.showMoreWindow(view, 0);
            moreActionWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        }

    }

    /**
     * Checks run in order. With no network it toasts and stops. On a non-Wi-Fi connection with the
     * tip enabled it shows a confirm dialog and stops. Otherwise it plays at once.
     */
    private void playVideo(View view, final VideoEntity video) {


        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showRes(R.string.no_net);
            return;
        } else if (!NetworkUtils.isWifi(getContext()) && PrefsUtils.isWifiTipsEnabled(getContext())) {
            // The dialog does not block, so the return after show is what keeps the video from
            // starting before the user answers. The right button plays and then stores false under
            // KEY_NOT_WIFI_TIPS, and the left button does nothing.
            TipsDialog dialog = new TipsDialog(getContext(), false, true, new TipsDialog.OnButtonClickListener() {
                @Override
                public void onLeftButtonClick() {

                }

                @Override
                public void onRightButtonClick() {
                    if (video.getDirection()==0) {
                        startVideoPlayer(view, video);
                        ((MainActivity) getActivity()).setPlayingVideo(video);
                    }else{
                        openLittleVideo(video);
                    }
                    PrefsUtils.putBoolean(getContext(), UserUtils.KEY_NOT_WIFI_TIPS, false);

                }
            });
            dialog.setLeftButtonName(R.string.btn_no);
            dialog.setRightButtonName(R.string.btn_yes);
            dialog.setMessage(getContext().getString(R.string.not_wifi_tips));
            // Touching outside does not dismiss the dialog, so one of its two buttons has to be
            // pressed.
            dialog.setCancelableOnTouchMenuOutside(false);
            dialog.show();
            return;
        }
        // Direction 0 plays inline through Tracker and tells MainActivity which video is playing.
        // Any other direction opens the full-screen LittleVideoAvtivity.
        if (video.getDirection()==0) {
            startVideoPlayer(view, video);
            ((MainActivity) getActivity()).setPlayingVideo(video);
        }else{
            openLittleVideo(video);
        }
    }

    /**
     * Attaches a player only when the tapped view is not the one already tracked, or when the
     * tracked player has finished, so tapping a playing cell again does not restart it.
     */
    private void startVideoPlayer(View view, final VideoEntity video) {

        if (!Tracker.isSameTrackerView(getActivity(), view)||Tracker.getViewTracker(getActivity()).getFloatLayerView().getVideoPlayerView().isComplete()) {
            // Records the play with the presenter and in the local favorite DAO before attaching.
            mPresenter.addPlayRecord(video.getUserId(), video.getId());

            saveVideoRecord(video);
            // The RecyclerScrollDetector lets the tracker follow the cell as the feed scrolls, and
            // visibleListener routes progress changes to onVisibleChange.
            Tracker.attach(getActivity())
                    .trackView(view)
                    .into(new RecyclerScrollDetector(mainRecycler))
                    .controller(new DefaultControllerView())
                    .visibleListener(this);

            // The controller's bottom bar gets a blurred snapshot of the tapped cell as its
            // background.
            Tracker.getViewTracker(getActivity()).getVideoBottomView().setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), captureBlurredBackground(view)));
        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // rootView is the anchor used by the share, more and report popups.
        this.rootView = rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * ButterKnife click binding. The two search views open different search activities, and the
     * follower content opens the full follower list.
     */
    @OnClick({R.id.tv_search, R.id.tv_search_comment,R.id.ll_follower_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                Intent intentSearch = new Intent(getActivity(), SearchCommandActivity.class);
                startActivity(intentSearch);
                break;
            case R.id.tv_search_comment:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_follower_content:
                Intent followerIntent=new Intent(getActivity(),FollowerActivity.class);
                startActivity(followerIntent);
                break;
        }
    }

    /**
     * A finished video always detaches the player. While it is still playing, the player detaches
     * once the edge test passes and the visible progress is at most 0.5. For example, progress 0.4
     * detaches and 0.6 keeps it attached.
     */
    @Override
    public void onVisibleChange(float progress, IViewTracker tracker) {
        if (!tracker.getFloatLayerView().getVideoPlayerView().isComplete()) {
            if ((tracker.getEdge() != IViewTracker.LEFT_EDGE || tracker.getEdge() != IViewTracker.RIGHT_EDGE) && progress <= 0.5) {
                tracker.detach();
            }
        } else {
            tracker.detach();
        }
    }

    /**
     * Pull-to-refresh reloads only the first feed page and requests a new ad. The follower strip
     * is not reloaded here, but showFollowers still stops the spinner if it is running.
     */
    @Override
    public void onRefresh() {
        pageIndex = 0;
        mPresenter.loadFollowVideos(currentUser.getId(), pageIndex, 10);
        loadAd(2);

    }


    /**
     * The page index is advanced before the request. For example, after page 0 the first load-more
     * asks for page 1 with a size of 10.
     */
    @Override
    public void onLoadMore() {
        pageIndex += 1;
        mPresenter.loadFollowVideos(currentUser.getId(), pageIndex, 10);
    }
    /**
     * The presenter's status callbacks, from here through stopLoading, do nothing in this
     * fragment.
     */
    @Override
    public void showErrorTip(String message) {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showLoading(String message) {
    }

    @Override
    public void stopLoading() {
    }


    /**
     * Forwarding to callbackManager is what lets the ShareDialog's registered callback run when
     * the share activity returns.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult==", "fragment");
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // The callback has reported task 2. The share is counted using the user id and video id
        // stored in PrefUtils, not the current in-memory user.
        if (resultCode == Activity.RESULT_OK) {
            mPresenter.addShareCount(PrefUtils.getInt("userId"), PrefUtils.getString("videoId"));
        }
    }

    /**
     * For example, if pageIndex is 2 and 10 videos arrive, the load-more indicator stops and the
     * feed grows by 10. On page 0 the list is replaced and the refresh spinner stops.
     */
    @Override
    public void showFollowVideos(List<VideoEntity> videos) {
        // A null or empty first page shows the recommended list in place of the feed; an empty
        // later page only ends the load-more.
        if (videos==null||videos.size()==0){
            if (pageIndex == 0) {
                llCommentFollower.setVisibility(View.VISIBLE);
                llFollowerView.setVisibility(View.GONE);
            } else {
                refreshLayout.setLoading(false);
            }
        }
        else {

            if (pageIndex==0) {
                refreshLayout.setRefreshing(false);
                videoAdapter.setNewData(videos);
            }
            else {
                refreshLayout.setLoading(false);
                videoAdapter.addData(videos);
            }
            llCommentFollower.setVisibility(View.GONE);
            llFollowerView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A non-empty list also stops a running refresh spinner, because onResume and onHiddenChanged
     * load followers alongside the feed.
     */
    @Override
    public void showFollowers(List<UserEasyBean> followers) {
        // An empty list empties the strip and makes its container visible.
        if (followers.size() == 0) {
            llFollowerView.setVisibility(View.VISIBLE);
            followerAdapter.setData(followers);
        } else {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            followerAdapter.setData(followers);
        }
    }

    /**
     * Shows the delete-success toast and drops the feed row at pos, the position that deletevideo
     * sent to the presenter.
     */
    @Override
    public void showFollowStatus(int pos) {
        ToastUtils.show(getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT);
        videoAdapter.remove(pos);

    }

    /**
     * Replaces the whole recommended list, including any ad placeholder row added earlier.
     */
    @Override
    public void showCommandPeople(List<UserEasyBean> users) {

        userAdapter.setNewData(users);
    }

    /**
     * A tap in the follower strip opens that user's personal page with the bean under "userBean".
     */
    @Override
    public void onClick(int position, UserEasyBean user) {
        Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);

        intent.putExtra("userBean", user);
        getActivity().startActivity(intent);
    }

    /**
     * Sends a collect request with flag 1 for the current user, the video and its owner.
     */
    @Override
    public void collect(VideoEntity videoBean, int position) {
        mPresenter.collectVideo(currentUser.getId(), videoBean.getId(), videoBean.getUserId(), 1);
    }

    /**
     * The report popup is built once. The video and position are set on every call, so a reused
     * popup always reports the video just chosen.
     */
    @Override
    public void jubao(VideoEntity videoBean, int position) {
        if (jubaoPopwindow == null) {
            jubaoPopwindow = new JubaoPopwindow(videoBean, null, getActivity(), position);
            jubaoPopwindow.init();
            jubaoPopwindow.setOnCompleteListener(this);
        }
        jubaoPopwindow.setVideoBean(videoBean);
        jubaoPopwindow.setPosition(position);
        jubaoPopwindow.showMoreWindow(rootView, 0);
        jubaoPopwindow.setAnimationStyle(R.style.anim_menu_bottombar);

    }

    @Override
    public void addShareNum(VideoEntity bean) {

    }

    /**
     * The row is removed later, in showFollowStatus, with the position passed along here.
     */
    @Override
    public void deletevideo(VideoEntity videoBean, int position) {
        mPresenter.deleteVideo(UserUtils.getUser(mContext).getId(), videoBean.getId(), position);

    }

    /**
     * Praises from the more window and reports task 6. Unlike the star button in bindVideo, this
     * path writes no praiseDao record and does not change the shown count.
     */
    @Override
    public void star(VideoEntity videoBean, int position) {
        mPresenter.praiseVideo(currentUser.getId(), videoBean.getId(), 1, videoBean.getUserId(), 1);
        mPresenter.doTask(currentUser.getId(), 6);
    }

    /**
     * Sends the report with the popup's text, then removes the row at once without waiting for a
     * result.
     */
    @Override
    public void complete(String comment, VideoEntity video, int position) {
        mPresenter.reportVideo(currentUser.getId(), UserUtils.getUser(mContext).getUsername(), video.getId(), video.getUserId(), comment, 1);
        ToastUtils.show(getResources().getString(R.string.report_success), Toast.LENGTH_SHORT);
        videoAdapter.remove(position);
    }

    @Override
    public void showTaskResult(TaskBean taskBean) {

    }

    /**
     * Runs on both hide and show, because hidden is never checked. A user with a real id gets a
     * fresh first page and follower strip either way. The id -1 branch only switches the views and
     * loads no ad, unlike onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        UserUtils.getUser(getContext());
        currentUser = UserUtils.getUser(getContext());
        if (UserUtils.getUser(getContext()).getId() == -1) {
            llCommentFollower.setVisibility(View.VISIBLE);
            llFollowerView.setVisibility(View.GONE);
        } else {
            pageIndex = 0;
            mPresenter.loadFollowVideos(currentUser.getId(), pageIndex, 10);
            mPresenter.loadFollowers(currentUser.getId(), pageIndex, 10);
        }
    }

    /**
     * Downscales before blurring so the blur is cheaper and wider. A 1080×608 cache becomes a
     * 135×76 bitmap, and the 1/8 canvas scale makes drawing the full cache at 0,0 fill it exactly.
     * Bitmap filtering smooths the shrink. The drawing cache is turned off only after it has been
     * copied into the small bitmap, because turning it off releases the cached image.
     */
    private Bitmap captureBlurredBackground(View view) {

        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        drawingCache = view.getDrawingCache();
        blurredBitmap = Bitmap.createBitmap((int) (drawingCache.getWidth() / 8f), (int) (drawingCache.getHeight() / 8f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blurredBitmap);
        canvas.scale(1 / 8f, 1 / 8f);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(drawingCache, 0, 0, paint);

        blurredBitmap = FastBlur.doBlur(blurredBitmap, 8, true);
        view.setDrawingCacheEnabled(false);

        return blurredBitmap;
    }

    /**
     * Player event callbacks, from here through onVideoReleased, are left empty.
     */
    @Override
    public void onPlayerItemChanged(IViewTracker player) {

    }

    @Override
    public void onVideoCompletion(IViewTracker player) {

    }

    @Override
    public void onBufferingUpdate(IViewTracker player, int percent) {

    }

    @Override
    public void onInfo(IViewTracker player, int what) {

    }

    @Override
    public void onVideoStarted(IViewTracker player) {

    }

    @Override
    public void onVideoPrepared(IViewTracker player) {

    }

    @Override
    public void onVideoPaused(IViewTracker player) {

    }

    @Override
    public void onError(IViewTracker player, int what, int extra) {

    }

    @Override
    public void onVideoSizeChanged(IViewTracker player, int width, int height) {

    }

    @Override
    public void onVideoStopped(IViewTracker player) {

    }

    @Override
    public void onVideoReset(IViewTracker player) {

    }

    @Override
    public void onVideoReleased(IViewTracker player) {

    }

    /**
     * Requests a follower-list native ad. A loaded ad is inserted at index i of the recommended
     * list, and a click on the ad reports task 9 for the current user.
     */
    private void loadAd(final int i) {
        AdUtils.loadNativeAd(getContext().getApplicationContext(), new AdUtils.AdLoadListener() {
            @Override
            public void onAdLoad(Object ad) {
                insertAdView(ad,i);
            }

            @Override
            public void onAdClick() {
                mPresenter.doTask(UserUtils.getUser(mContext).getId(), 9);
            }
        }, AdUtils.FOLLOWER_AD, false);
    }

    // Inflates the loaded native ad and inserts a placeholder user at the given position of the recommended list
    private void insertAdView(Object adObject,int i) {
        LayoutInflater inflater = (LayoutInflater) BaseApplication.getAppContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The three native formats each inflate their own layout. Only the unified format fills
        // unifiedAdView, the one view bindFollower places into a row.
        if (adObject instanceof NativeAppInstallAd) {
            NativeAppInstallAdView unit = (NativeAppInstallAdView) inflater.inflate(R.layout.ad_app_install, null);
            AdUtils.populateAppInstallAdView((NativeAppInstallAd) adObject, unit);
            this.adView=unit;
        } else if (adObject instanceof NativeContentAd) {
            NativeContentAdView unit = (NativeContentAdView) inflater.inflate(R.layout.ad_content, null);
            AdUtils.populateContentAdView((NativeContentAd) adObject, unit);
            this.adView=unit;
        } else if (adObject instanceof UnifiedNativeAd) {
            UnifiedNativeAdView unit = (UnifiedNativeAdView) inflater.inflate(R.layout.ad_unified_follower_list, null);
            AdUtils.populateUnifiedNativeAdView((UnifiedNativeAd) adObject, unit);
            unifiedAdView = unit;
        }
        hasAd = true;
        // A placeholder user with id -1 and avatar "ad". bindFollower recognizes the -1 id and
        // shows the ad in that row.
        UserEasyBean easyBean=new UserEasyBean();
        easyBean.setId(-1);
        easyBean.setUsername("");
        easyBean.setRemark("");
        easyBean.setAvatar("ad");
        // The row is inserted only when the list already has more than i items and the item at i
        // is a non-null user with an id other than -1. For example, with 5 users and i = 2, the
        // placeholder goes to index 2 and the users from index 2 on shift down by one. With only 2
        // users nothing is inserted, and an existing placeholder at index 2 stops a refresh from
        // adding a second one.
        if (userAdapter!=null&&userAdapter.getData().size()>i&&userAdapter.getItem(i)!=null&&userAdapter.getItem(i).getId()!=-1)
        userAdapter.add(i,easyBean);
    }
}
