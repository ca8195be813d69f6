/*
 * Shows a paged, pull-to-refresh list of videos for one channel, with inline playback, follow
 * toggles, a more-actions menu and native ad rows. The presenter is asked for pages in
 * initPresenter, onRefresh and onLoadMore, and hands rows back through showVideos. showVideos
 * splices pinned top videos into page 0 and may add an "ad" placeholder, then replaces or appends
 * the adapter contents. Tapping a preview runs playVideo and startPlayback, which attach the
 * Tracker player to that row with a blurred snapshot of the row as its bottom background. Menu and
 * report windows call back into collect, star, deletevideo, jubao and complete with the row
 * position captured when the menu was opened.
 */
package yk.videochat.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.base.adapter.AdapterHelper;
import com.base.adapter.QuickAdapter;
import com.brucetoo.videoplayer.scrolldetector.ListScrollDetector;
import com.brucetoo.videoplayer.tracker.IViewTracker;
import com.brucetoo.videoplayer.tracker.Tracker;
import com.brucetoo.videoplayer.tracker.VisibleChangeListener;
import com.brucetoo.videoplayer.videomanage.controller.DefaultControllerView;
import com.brucetoo.videoplayer.videomanage.interfaces.PlayerItemChangeListener;
import com.brucetoo.videoplayer.videomanage.interfaces.VideoPlayerListener;
import com.brucetoo.videoplayer.videomanage.meta.DefaultMetaData;
import com.brucetoo.videoplayer.videomanage.player.RatioImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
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

import java.util.ArrayList;
import java.util.List;

import yk.videochat.R;
import yk.videochat.activity.CommentListActivity;
import yk.videochat.activity.follow.PersonalCenterActivity;
import yk.videochat.base.BaseApplication;
import yk.videochat.base.BaseFragment;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.VideoSupportContract;
import yk.videochat.dao.FavoriteDao;
import yk.videochat.dao.FollowDao;
import yk.videochat.dao.PraiseDao;
import yk.videochat.presenter.ListSupportPresenter;
import yk.videochat.model.ListSupportModel;
import yk.videochat.utils.AdUtils;
import yk.videochat.utils.DataCache;
import yk.videochat.utils.EventUtils;
import yk.videochat.utils.LanguageUtils;
import yk.videochat.utils.LogUtils;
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
import yk.videochat.view.SwipeRefreshView;
import yk.videochat.view.dialog.TipsDialog;

public class ListSupportFragment extends BaseFragment<ListSupportPresenter, ListSupportModel>
        implements SwipeRefreshLayout.OnRefreshListener, VisibleChangeListener, PlayerItemChangeListener, VideoPlayerListener, VideoSupportContract.View2,
        JubaoPopwindow.CompleteListener, MoreActionWindow.Action, SwipeRefreshView.OnLoadMoreListener {

    /**
     * Selects the feed: 0 requests the general list through loadVideos, and any other value
     * requests that channel through loadChannelVideos.
     */
    public int channelId;
    View rootView;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshView mSwipeRefresh;
    @BindView(R.id.rv_content)
    ListView rvContent;
    int scrollIndex;
    int pendingIndex;
    FollowDao followDao;
    /**
     * The one unified ad view shown in ad rows; convert moves it into whichever ad row is being
     * bound.
     */
    UnifiedNativeAdView unifiedAdView;
    /**
     * Set once any ad has loaded and never cleared here; convert and showVideos treat "ad" rows as
     * ads only while it is true.
     */
    boolean hasAd = false;
    private NativeAdView nativeAdView;
    private QuickAdapter<VideoEntity> videoAdapter;
    private ListView listView;
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    private MoreActionWindow moreActionWindow;
    private JubaoPopwindow jubaoPopWindow;
    private FavoriteDao videoDao;
    private PraiseDao praiseDao;
    private Bitmap screenBitmap = null;
    private Bitmap blurredBitmap = null;
    /**
     * Zero-based page requested from the presenter; reset to 0 by onRefresh and advanced by
     * onLoadMore, and showVideos splices top videos only when it is 0.
     */
    private int pageIndex;
    private int sortType = 0;
    private List<VideoEntity> videoList = new ArrayList<>();
    /**
     * Pinned videos read from DataCache in onCreate; index i pairs with classIds.get(i) and
     * topPositions.get(i).
     */
    private List<VideoEntity> topVideos;
    private List<Integer> topPositions; //要显示的置顶视频 position
    /**
     * Channel ids parallel to topPositions: entry i decides whether topVideos.get(i) belongs in
     * this fragment's channel.
     */
    private ArrayList<Integer> classIds;
    private boolean firstLoad = true;

    /**
     * The top-video list goes through DataCache under "topVideo" rather than the Bundle, while the
     * ids and positions travel as arguments. onCreate reads whatever list is stored under that key
     * when it runs, so a later newInstance call before then replaces it.
     */
    public static ListSupportFragment newInstance(int channelId, List<VideoEntity> videoEntities,
                                                  ArrayList<Integer> positions, ArrayList<Integer> classIds) {
        ListSupportFragment fragment = new ListSupportFragment();
        DataCache.getInstance().put("topVideo", videoEntities);
        Bundle bundle = new Bundle();
        bundle.putInt("channalId", channelId);
        bundle.putIntegerArrayList("positions", positions);
        bundle.putIntegerArrayList("classids", classIds);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        // With no arguments, channelId stays 0 and topPositions and classIds stay null.
        if (data != null) {
            channelId = data.getInt("channalId");
            topPositions = data.getIntegerArrayList("positions");
            classIds = data.getIntegerArrayList("classids");
        }
        // A null cache entry leaves topVideos null, and showVideos then skips the top-video
        // splice.
        Object object = DataCache.getInstance().get("topVideo");
        if (object != null) {
            topVideos = (List<VideoEntity>) object;
        }
        praiseDao = new PraiseDao(getContext());
    }

    /**
     * Requests one native list ad and, when it arrives, hands it to addAdView with the row index
     * where it should appear. Clicking the ad reports task 9 for the current user.
     */
    private void loadAd(final int currentPos) {
        AdUtils.loadNativeAd(getContext().getApplicationContext(), new AdUtils.AdLoadListener() {
            @Override
            public void onAdLoad(Object object) {
                addAdView(object,currentPos);
            }

            @Override
            public void onAdClick() {
                mPresenter.doTask(UserUtils.getUser(mContext).getId(), 9);
            }
        }, AdUtils.LIST_AD_ID, true);

    }


    /**
     * Inflates and fills the layout matching the ad's type, flags hasAd and then tries to insert
     * an "ad" placeholder at currentPos. For unified ads the filled view is kept in unifiedAdView,
     * which convert places into ad rows.
     */
    private void addAdView(Object object, int currentPos) {
        // The application context is used to get the inflater, and each layout is inflated without
        // a parent because convert attaches the view later.
        LayoutInflater inflater = (LayoutInflater) BaseApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (object instanceof NativeAppInstallAd) {
            NativeAppInstallAdView adView = (NativeAppInstallAdView) inflater.inflate(R.layout.ad_app_install_list, null);
            AdUtils.populateAppInstallAdView((NativeAppInstallAd) object, adView);
            nativeAdView = adView;
        } else if (object instanceof NativeContentAd) {
            NativeContentAdView adView = (NativeContentAdView) inflater.inflate(R.layout.ad_content_list, null);
            AdUtils.populateContentAdView((NativeContentAd) object, adView);
            nativeAdView = adView;
        } else if (object instanceof UnifiedNativeAd) {
            UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater.inflate(R.layout.ad_unified, null);
            AdUtils.populateUnifiedNativeAdView((UnifiedNativeAd) object, adView);
            unifiedAdView = adView;
        }
        hasAd = true;
        VideoEntity entity = new VideoEntity();
        entity.setTitle("ad");
        // The "ad" placeholder is inserted only when the adapter already holds more than
        // currentPos rows (for currentPos 2 that means at least 3 rows) and that row is not an ad
        // already. Otherwise it is dropped, and showVideos is left to add one.
        if (videoAdapter != null && videoAdapter.getCount() > currentPos
                && !"ad".equals(videoAdapter.getItem(currentPos).getTitle())) {
            videoAdapter.add(currentPos, entity);
        }
    }

    @Override
    public void initPresenter() {
        // setVM must run before any load, because the presenter reports results back through this
        // view; mContext is taken from the presenter for the later user lookups.
        mPresenter.setVM(this, mModel);
        mContext = mPresenter.mContext;
        // Channel 0 loads the general feed, and any other id loads that channel. Every request asks
        // for pages of 10, so the next page follows on from this one.
        if (channelId == 0) {
            mPresenter.loadVideos(0, 10, UserUtils.getUser(getContext()).getId(), sortType);
        } else {
            mPresenter.loadChannelVideos(channelId, 0, 10, UserUtils.getUser(getContext()).getId(), sortType);
        }
        // Requests an ad for row 2, the third row; if the first page has not reached the adapter
        // by then, addAdView skips the insert.
        loadAd(2);
    }

    @Override
    protected void initView() {
        //分享
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(getActivity());
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {

            @Override
            public void onSuccess(Sharer.Result result) {
                shareSuccess(result);
            }

            @Override
            public void onCancel() {

            }

            // After a successful share, it reports task 2 and adds a share count from the stored
            // userId and videoId. It then resets them to -1 and null so a later share does not
            // reuse them.
            public void shareSuccess(Sharer.Result result) {
                mPresenter.doTask(UserUtils.getUser(mContext).getId(), 2);
                mPresenter.addShareCount(PrefUtils.getInt("userId", -1), PrefUtils.getString("videoId"));
                PrefUtils.putString("videoId", null);
                PrefUtils.putInt("userId", -1);
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("onerror===", error.toString());
            }

        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        videoDao = new FavoriteDao(getContext());
        this.rootView = view;
        // rvContent from the binding and this field point at the same view id; the code below
        // works through listView.
        listView = view.findViewById(R.id.rv_content);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setOnLoadMoreListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        mSwipeRefresh.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED); // 测量下视图，否则拿不到 head 的 height
        // Starting in the refreshing state also makes the first showVideos call take the
        // replaceAll branch rather than addAll.
        mSwipeRefresh.setRefreshing(true); // 进来直接刷新
        mSwipeRefresh.setItemCount(5);
        followDao = new FollowDao(getContext());
        videoAdapter = new QuickAdapter<VideoEntity>(getActivity(), R.layout.item_list_view_new, null) {

            @Override
            protected void convert(AdapterHelper holder, VideoEntity videoEntity) {
                final RatioImageView trackerView = (RatioImageView) holder.getView(R.id.view_tracker);
                final ImageView iv_avatar = (ImageView) holder.getView(R.id.iv_avatar);
                final TextView tv_video_title = (TextView) holder.getView(R.id.tv_video_title);
                final TextView viewsNum = (TextView) holder.getView(R.id.viewsNum);
                final ImageView iv_vip_icon = (ImageView) holder.getView(R.id.iv_vip_icon);
                LinearLayout adLayout = (LinearLayout) holder.getView(R.id.adLayout);
                // Hidden first so a recycled row that last showed an ad does not keep it.
                adLayout.setVisibility(View.GONE);
                // A row counts as an ad purely by the title "ad" while hasAd is true; an untitled
                // video is none.
                if (hasAd && "ad".equals(videoEntity.getTitle())) {
                    adLayout.setVisibility(View.VISIBLE);
                    // A view can have only one parent, so the shared unifiedAdView is taken out of
                    // its previous row's layout before being added here; adding it while still
                    // attached would throw.
                    adLayout.removeAllViews();
                    if (unifiedAdView != null) {
                        ViewGroup parent = (ViewGroup) unifiedAdView.getParent();
                        if(parent!=null){
                            parent.removeAllViews();
                        }
                        adLayout.addView(unifiedAdView);
                    }
                }
                RelativeLayout rl_share = (RelativeLayout) holder.getView(R.id.rl_share);
                LinearLayout ll_detailVideo = (LinearLayout) holder.getView(R.id.ll_detailVideo);
                TextView tv_follow = (TextView) holder.getView(R.id.tv_follow);
                // Follow state comes from the local FollowDao on each bind, keyed by author id and
                // current user id.
                if (followDao.exists(videoEntity.getUserId(), UserUtils.getUser(getActivity()).getId())) {
                    tv_follow.setText(getResources().getString(R.string.is_followed));
                    tv_follow.setTextColor(getResources().getColor(R.color.share_text_color));
                    tv_follow.setCompoundDrawables(null, null, null, null);
                } else {
                    tv_follow.setText(getResources().getString(R.string.follower));
                    tv_follow.setTextColor(getResources().getColor(R.color.text_color));
                    Drawable drawable = getResources().getDrawable(R.mipmap.add_focus);
                    /// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_follow.setCompoundDrawables(drawable, null, null, null);
                }
                ((TextView) holder.getView(R.id.tv_author)).setText(videoEntity.getUsername());
                ((TextView) holder.getView(R.id.tv_comment_num)).setText("" + videoEntity.getCommentNum());
                ((TextView) holder.getView(R.id.tv_duration)).setText(videoEntity.getDuration());
                // View counts of 5 or less are not shown.
                if (videoEntity.getLookNum() > 5) {
                    viewsNum.setText(getString(R.string.play_num, LanguageUtils.formatCount(videoEntity.getLookNum())));
                } else {
                    viewsNum.setText("");
                }
                // Rows flagged isad == 1 with a nonzero adid ask the presenter to load ad video
                // data, and this happens on every bind of that row.
                if (videoEntity.getIsad()==1&&videoEntity.getAdid()!=0) {
                    mPresenter.loadAdVideo(videoEntity);
                }

                Glide.with(getActivity()).load(videoEntity.getAvatar()).placeholder(R.mipmap.default_avate).dontAnimate()
                        .transform(new GlideCircleTransform(getContext())).into(iv_avatar);

                if (videoEntity.getVip() == 0) {
                    iv_vip_icon.setVisibility(View.GONE);
                } else {
                    iv_vip_icon.setVisibility(View.VISIBLE);
                }

                Glide.with(getActivity()).load(videoEntity.getPreurl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    }
                });
                Glide.with(getActivity()).load(videoEntity.getPreurl()).into(trackerView);
                tv_video_title.setText(videoEntity.getTitle());
                trackerView.setOriginalSize(16, 9);
                // The tracker reads this metadata from the view tag to know the URL and title to
                // play, so it must be set on every bind.
                trackerView.setTag(R.id.tag_tracker_view, new DefaultMetaData(videoEntity.getUrl(),
                        videoEntity.getTitle(), true, videoEntity));

                // Toggles follow both in the local DAO and on the server, then updates the label
                // at once without waiting for a reply. Only following reports task 5; unfollowing
                // does not.
                tv_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventUtils.onEvent(getContext(), EventUtils.CATEGORY_MAIN, EventUtils.ACTION_FOLLOW, "关注");
                        if (UserUtils.isLogin(getContext())) {
                            if (followDao.exists(videoEntity.getUserId(), UserUtils.getUser(mContext).getId())) {
                                //已关注，取消关注处理
                                followDao.delete(videoEntity.getUserId(), UserUtils.getUser(mContext).getId());
                                mPresenter.follow(UserUtils.getUser(mContext).getId(), videoEntity.getUserId(), -1);
                                tv_follow.setText(getResources().getString(R.string.follower));
                                tv_follow.setTextColor(getResources().getColor(R.color.text_color));
                                Drawable drawable = getResources().getDrawable(R.mipmap.add_focus);
                                /// 这一步必须要做,否则不会显示.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tv_follow.setCompoundDrawables(drawable, null, null, null);
                            } else {
                                //未关注，添加关注
                                mPresenter.doTask(UserUtils.getUser(mContext).getId(), 5);
                                mPresenter.follow(UserUtils.getUser(mContext).getId(), videoEntity.getUserId(), 1);
                                UserEasyBean user = new UserEasyBean();
                                user.setId(videoEntity.getUserId());
                                user.setUsername(videoEntity.getUsername());
                                user.setNickname(null);
                                followDao.insert(user);
                                tv_follow.setText(getResources().getString(R.string.is_followed));
                                tv_follow.setTextColor(getResources().getColor(R.color.share_text_color));
                                tv_follow.setCompoundDrawables(null, null, null, null);
                            }
                        } else {
                            showLoginDialog();
                        }
                    }
                });

                holder.setOnClickListener(R.id.view_tracker, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playVideo(v, videoEntity);
                    }
                });

                holder.setOnClickListener(R.id.ll_detailVideo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playVideo(trackerView, videoEntity);
                    }
                });

                holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping your own avatar does nothing; any other author opens their page
                        // with the whole entity passed as "videoBean".
                        if (videoEntity.getUserId() != UserUtils.getUser(getContext()).getId()) {
                            EventUtils.onEvent(getContext(), EventUtils.CATEGORY_PAGE, "Display_User_Page", "显示运营用户页");
                            EventUtils.onEvent(getContext(), EventUtils.CATEGORY_MAIN, "Watch_Operation_User", "观看运营用户");
                            Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                            intent.putExtra("videoBean", videoEntity);
                            startActivity(intent);
                        }

                    }
                });
                holder.setOnClickListener(R.id.tv_comment_num, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), CommentListActivity.class);
                        // A player attached under tag_video_palyer is detached before the comment
                        // list opens.
                        IViewTracker videoPlayer = (IViewTracker) trackerView.getTag(R.id.tag_video_palyer);
                        if (videoPlayer != null) {
                            videoPlayer.detach();
                        }
                        intent.putExtra("videoId", videoEntity.getId());
                        isCommentListActivity = true;
                        getActivity().startActivity(intent);
                    }
                });

                holder.setOnClickListener(R.id.iv_moreaction, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserUtils.isLogin(getContext())) {
                            EventUtils.onEvent(getContext(), EventUtils.CATEGORY_MAIN, "MoreAction", "更多");
                            // holder.getPosition() is captured now and flows through
                            // MoreActionWindow into collect, star and deletevideo, which act on
                            // that adapter row.
                            showMoreActions(v, videoEntity, holder.getPosition());
                        } else {
                            showLoginDialog();
                        }
                    }
                });
            }

        };
        listView.setAdapter(videoAdapter);
        Tracker.addPlayerItemChangeListener(this);
        Tracker.addVideoPlayerListener(this);
    }

    /**
     * Both branches end in an insert; an existing record for this video and user is deleted first,
     * so the stored row always holds the current entity.
     */
    private void saveVideoRecord(VideoEntity videoEntity) {
        if (videoDao.exists(videoEntity.getId(), UserUtils.getUser(mContext).getId())) {
            videoDao.delete(videoEntity.getId(), UserUtils.getUser(mContext).getId());
            videoDao.insert(videoEntity);
        } else {
            videoDao.insert(videoEntity);
        }
    }

    final void showLoginDialog() {
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.show(getActivity().getFragmentManager(), "dialog");
    }

    /**
     * The window is built once and reused; later taps swap in the new entity and its position.
     */
    private void showMoreActions(View v, VideoEntity videoEntity, int position) {
        if (moreActionWindow == null) {
            moreActionWindow = new MoreActionWindow(getActivity(), shareDialog, videoEntity, position);
            moreActionWindow.init();
            moreActionWindow.setOnActionListener(this);
            moreActionWindow.showMoreWindow(v, 0);
            moreActionWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        } else {
            moreActionWindow.setVideoBean(videoEntity);
            moreActionWindow.setPosition(position);
            moreActionWindow.showMoreWindow(v, 0);
            moreActionWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        }
    }

    /**
     * With no network it only shows a toast. On a non-Wi-Fi connection with the tips preference
     * on, it asks first: "yes" plays and turns the tips off for later taps, while "no" does
     * nothing. Otherwise it plays at once.
     */
    private void playVideo(View v, final VideoEntity videoEntity) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showRes(R.string.no_net);
            return;
        }
        if (!NetworkUtils.isWifi(getContext()) && PrefsUtils.isWifiTipsEnabled(getContext())) {
            TipsDialog dialog = new TipsDialog(getContext(), false, true, new TipsDialog.OnButtonClickListener() {

                @Override
                public void onRightButtonClick() {
                    startPlayback(v, videoEntity);
                    PrefsUtils.putBoolean(getContext(), UserUtils.KEY_WIFI_TIPS, false);
                }

                @Override
                public void onLeftButtonClick() {
                }
            });
            dialog.setLeftButtonName(R.string.btn_no);
            dialog.setRightButtonName(R.string.btn_yes);
            dialog.setMessage(getContext().getString(R.string.not_wifi_tips));
            dialog.setCancelableOnTouchMenuOutside(false);
            dialog.show();
            return;
        }
        startPlayback(v, videoEntity);
    }

    /**
     * && binds tighter than ||, so it attaches when v is not the tracked view, or when a tracker
     * exists whose float layer has no parent. Tapping the view already playing in place therefore
     * does nothing, and play count and history are recorded only when a player is attached.
     */
    private void startPlayback(View v, VideoEntity videoEntity) {
        if (!Tracker.isSameTrackerView(getActivity(), v) || Tracker.getViewTracker(getActivity()) != null
                && Tracker.getViewTracker(getActivity()).getFloatLayerView().getParent() == null) {
            // The ListScrollDetector over listView reports scrolling, which drives onVisibleChange
            // so the player can be detached as its row leaves the screen.
            Tracker.attach(getActivity()).trackView(v)
                    .into(new ListScrollDetector(listView))
                    .controller(new DefaultControllerView()).visibleListener(this);
            Tracker.getViewTracker(getActivity()).getVideoBottomView().setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), captureBlurredBackground(v)));
            mPresenter.addPlayCount(videoEntity.getUserId(), videoEntity.getId());
            saveVideoRecord(videoEntity);
        }
    }

    /**
     * When the visible fraction is 0.5 or less, the player is detached.
     */
    @Override
    public void onVisibleChange(float visibleRatio, IViewTracker videoPlayer) {
        // Example: a row scrolled until 40% of it shows gives 0.4, which is at most 0.5, so the
        // player is detached.
        LogUtils.log("==onVisibleChange==", "onVisibleChangeonVisibleChange" + visibleRatio);
        if (!videoPlayer.getFloatLayerView().getVideoPlayerView().isComplete()) {
            if (videoPlayer.getEdge() != IViewTracker.LEFT_EDGE || videoPlayer.getEdge() != IViewTracker.RIGHT_EDGE) {
                if (visibleRatio <= 0.5) {
                    videoPlayer.detach();
                }
            }
        } else if (videoPlayer.getFloatLayerView().getVideoPlayerView().isComplete()) {
            if (videoPlayer.getEdge() != IViewTracker.LEFT_EDGE || videoPlayer.getEdge() != IViewTracker.RIGHT_EDGE) {
                if (visibleRatio <= 0.5) {
                    videoPlayer.detach();
                }
            }
        }
    }

    @Override
    public void onPlayerItemChanged(IViewTracker videoPlayer) {
        Log.i("ListSupportFragment", "onPlayerItemChanged ");

    }

    @Override
    public void onError(IViewTracker videoPlayer, int what, int extra) {
        Log.e("ListSupportFragment", "onError");
    }

    @Override
    public void onVideoPrepared(IViewTracker videoPlayer) {

    }

    @Override
    public void onVideoCompletion(IViewTracker videoPlayer) {

    }

    @Override
    public void onVideoSizeChanged(IViewTracker videoPlayer, int width, int height) {
    }

    @Override
    public void onVideoStarted(IViewTracker videoPlayer) {
    }

    @Override
    public void onVideoPaused(IViewTracker videoPlayer) {
    }

    @Override
    public void onVideoStopped(IViewTracker videoPlayer) {
    }

    @Override
    public void onVideoReset(IViewTracker videoPlayer) {
        Log.e("ListSupportFragment", "onVideoReset");
    }

    @Override
    public void onVideoReleased(IViewTracker videoPlayer) {
        Log.e("ListSupportFragment", "onVideoReleased");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onRefresh() {
        // Reset before the request so showVideos sees page 0, splices top videos again and, since
        // the refreshing state is on, replaces the list.
        pageIndex = 0;
        if (channelId == 0) {
            mPresenter.loadVideos(pageIndex, 10, UserUtils.getUser(mContext).getId(), sortType);
        } else {
            mPresenter.loadChannelVideos(channelId, pageIndex, 10, UserUtils.getUser(mContext).getId(), sortType);
        }
        // A fresh ad is requested for row 2 on each refresh.
        loadAd(2);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request so showVideos skips the top-video splice. With 20 rows
        // loaded, the next request is for page 2 and an ad is requested at row 22. addAdView
        // inserts it there only if the adapter holds more than 22 rows by the time the ad arrives.
        pageIndex++;
        if(videoAdapter!=null&&videoAdapter.getCount()>0){
            loadAd(videoAdapter.getCount() + 2);
        }

        if (channelId == 0) {
            mPresenter.loadVideos(pageIndex, 10, UserUtils.getUser(getActivity()).getId(), sortType);
        } else {
            mPresenter.loadChannelVideos(channelId, pageIndex, 10, UserUtils.getUser(getActivity()).getId(), sortType);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results so the Facebook share callback in initView can fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showVideos(List<VideoEntity> videos) {
        // On page 0, each pinned video whose class id equals channelId is inserted at its paired
        // position. For example, with classIds [3, 5], channelId 5 and topPositions [0, 4],
        // topVideos.get(1) goes in at index 4. classIds and topPositions must be non-null and at
        // least as long as the matching indexes here, and each position must be no greater than
        // the list size at the time of insertion.
        if (pageIndex == 0) {
            if (topVideos != null && topVideos.size() != 0) {
                for (int i = 0; i < classIds.size(); i++) {
                    if (classIds.get(i) == channelId) {
                        videos.add(topPositions.get(i), topVideos.get(i));
                    }
                }
            }
        }
        // With a unified ad ready and at least two rows in the page, an "ad" placeholder is put at
        // index 2 of this page.
        if (hasAd && unifiedAdView != null) {
            if (videoAdapter.getItem(videoAdapter.getCount() + 2) == null && videos.size() >= 2) {
                VideoEntity entity = new VideoEntity();
                entity.setTitle("ad");
                videos.add(2, entity);
            }

        }
        // The refreshing flag decides the merge: a refresh replaces every row, and anything else
        // is taken as a load-more and appended after the loading indicator is cleared.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
            videoAdapter.replaceAll(videos);
        } else {
            mSwipeRefresh.setLoading(false);
            videoAdapter.addAll(videos);
        }
    }


    @Override
    public void showErrorTip(String msg) {
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }


    @Override
    public void showEmpty() {

    }

    @Override
    public void showSupportStatus(int position) {
        // Presenter callback after a delete succeeds; it removes the row at the position passed
        // through deletevideo.
        ToastUtils.show(getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT);
        videoAdapter.remove(position);
        videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBufferingUpdate(IViewTracker videoPlayer, int percent) {

    }

    @Override
    public void onInfo(IViewTracker videoPlayer, int what) {

    }

    @Override
    public void showTaskResult(TaskBean bean) {

    }

    @Override
    public void addShareNum(VideoEntity event) {

    }
    @Override
    public void collect(VideoEntity videoEntity, int position) {
        // Passes the row position through to the presenter so its reply can refer to the same row.
        mPresenter.collectVideo(UserUtils.getUser(mContext).getId(), videoEntity.getId(), videoEntity.getUserId(), position);
    }

    @Override
    public void jubao(VideoEntity videoEntity, int postion) {
        // The report window is built once and reused with the video and position of each tap.
        if (jubaoPopWindow == null) {
            jubaoPopWindow = new JubaoPopwindow(videoEntity, null, getActivity(), postion);
            jubaoPopWindow.init();
            jubaoPopWindow.setOnCompleteListener(this);
        }
        jubaoPopWindow.setVideoBean(videoEntity);
        jubaoPopWindow.setPosition(postion);
        jubaoPopWindow.showMoreWindow(rootView, 0);
        jubaoPopWindow.setAnimationStyle(R.style.anim_menu_bottombar);
    }

    @Override
    public void deletevideo(VideoEntity videoEntity, int postion) {
        mPresenter.deleteVideo(UserUtils.getUser(mContext).getId(), videoEntity.getId(), postion);
    }

    @Override
    public void star(VideoEntity videoEntity, int position) {
        // Likes the video and reports task 6 in one tap; position is forwarded so the result can
        // refer to the row.
        mPresenter.likeVideo(UserUtils.getUser(mContext).getId(), videoEntity.getId(), 0, 2, position);
        mPresenter.doTask(UserUtils.getUser(mContext).getId(), 6);

    }

    @Override
    public void complete(String reasonString, VideoEntity videoEntity, int postion) {
        // The report is sent and the row removed from the list straight away, without waiting for
        // the server reply.
        mPresenter.report(UserUtils.getUser(mContext).getId(), UserUtils.getUser(mContext).getUsername(), videoEntity.getId(), videoEntity.getUserId(), reasonString, 0);
        ToastUtils.show(getResources().getString(R.string.report_success), Toast.LENGTH_SHORT);
        videoAdapter.remove(postion);
    }

    /**
     * Snapshots v, shrinks it to one eighth per side and blurs it with radius 8; shrinking first
     * means far fewer pixels to blur. For a 720×405 view the result is 90×50, since 405 / 8 =
     * 50.625 is truncated.
     */
    private Bitmap captureBlurredBackground(View v) {
        long current = System.currentTimeMillis();
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache(true);
        screenBitmap = v.getDrawingCache();
        // The drawing cache can come back null, for example for a view too large to cache; the
        // view is then drawn straight into a new bitmap of its own size.
        if (screenBitmap == null) {
            screenBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(screenBitmap));
        }

        blurredBitmap = Bitmap.createBitmap((int) (screenBitmap.getWidth() / 8f),
                (int) (screenBitmap.getHeight() / 8f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blurredBitmap);
        // The 1/8 scale makes drawing the full-size snapshot at 0,0 fill the small bitmap exactly,
        // and the bitmap filter flag smooths the downscale.
        canvas.scale(1 / 8f, 1 / 8f);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(screenBitmap, 0, 0, paint);
        blurredBitmap = FastBlur.doBlur(blurredBitmap, 8, true);
        Log.i("ListSupportFragment", "blur time is:" + (System.currentTimeMillis() - current));
        // The cache is switched off again once the blurred copy is made, so the view does not keep
        // caching its drawing.
        v.setDrawingCacheEnabled(false);
        return blurredBitmap;
    }

}
