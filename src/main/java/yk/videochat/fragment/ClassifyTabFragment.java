/*
 * Shows a two-column grid of videos fetched ten at a time through the presenter. Pull-to-refresh
 * resets to page 0 and load-more advances the page, and showVideoList either replaces or appends
 * both the adapter data and videoList. Native ads from AdUtils are marked by placeholder
 * VideoEntity rows titled "ad" that are inserted into the adapter only, and bindItem attaches the
 * shared unifiedAdView inside those rows. A tap goes through a network check and an optional Wi-Fi
 * prompt before play records history, counts the play and opens LittleVideoAvtivity at the tapped
 * video. A RefreshEvent received over EventBus replaces the list; the subscription is registered
 * in initView and removed in onDestroy.
 */
package yk.videochat.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yk.videochat.R;
import yk.videochat.activity.LittleVideoAvtivity;
import yk.videochat.base.BaseApplication;
import yk.videochat.base.BaseFragment;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.base.baseadapter.OnItemClickListener;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.ClassifyContract.ClassifyView;
import yk.videochat.dao.FavoriteDao;
import yk.videochat.model.ClassifyMoel;
import yk.videochat.model.event.RefreshEvent;
import yk.videochat.presenter.ClassifyPresenter;
import yk.videochat.utils.AdUtils;
import yk.videochat.utils.ImageLoader;
import yk.videochat.utils.LanguageUtils;
import yk.videochat.utils.DataCache;
import yk.videochat.utils.NetworkUtils;
import yk.videochat.utils.PrefsUtils;
import yk.videochat.utils.ToastUtils;
import yk.videochat.utils.UserUtils;
import yk.videochat.view.LoadingDialog;
import yk.videochat.view.SwipeRefreshView;
import yk.videochat.view.dialog.TipsDialog;

public class ClassifyTabFragment extends BaseFragment<ClassifyPresenter, ClassifyMoel> implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        ClassifyView ,SwipeRefreshView.OnLoadMoreListener {

    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    @BindView(R.id.refresh)
    public SwipeRefreshView refreshLayout;
    private BaseQuickAdapter adapter;
    private FavoriteDao videoStore;
    private UserEasyBean user;
    /**
     * Set in getLayoutResource; every UserUtils.getUser(context) call below reads the user through
     * it.
     */
    private Context context;
    private int page = 0;
    /**
     * The adapter data without its ad rows, handed to the player by play(). It is also shared
     * through DataCache under "videoListInfo".
     */
    private List<VideoEntity> videoList = new ArrayList<>();
    @BindView(R.id.toolbar_title)
    public TextView toolbar_title;
    /**
     * Set true by the first ad that arrives and never reset; bindItem draws ad rows only while it
     * is true.
     */
    private boolean adLoaded;
    private NativeAdView adView;
    /**
     * Only unified ads are stored here, and it is the single view every ad row shows.
     */
    private UnifiedNativeAdView unifiedAdView;

    @Override
    protected int getLayoutResource() {
        // Context is captured here rather than in initPresenter, so initPresenter's
        // getUser(context) depends on this having run first.
        context = getActivity();
        return R.layout.fragment_classify;
    }


    @Override
    public void initPresenter() {
        videoStore = new FavoriteDao(getContext());
        UserUtils.getUser(getContext());
        user = UserUtils.getUser(context);
        // The presenter must be given this view and the model before any load request, because
        // results come back through showVideoList.
        mPresenter.setVM(this, mModel);
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // The first page is page 0 with 10 items and category 1; offline, nothing is requested
            // and the grid stays empty until a refresh.
            mPresenter.loadVideoList(page, 10, UserUtils.getUser(context).getId(), 1);
        }
        // This runs even with an empty grid. If the ad arrives before the list, there are 0 rows,
        // 0 is not greater than 2, so no ad row is inserted, but adLoaded still becomes true.
        loadAd(2);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        toolbar_title.setText(getString(R.string.main_tab_classify));

        // The adapter starts with no data and is filled later by showVideoList or a RefreshEvent.
        adapter = new BaseQuickAdapter<VideoEntity>(R.layout.item_first, null) {
            @Override
            protected void convert(BaseViewHolder helper, VideoEntity item, int position) {
                bindItem(helper, item, position);
            }

            protected void bindItem(BaseViewHolder helper, VideoEntity item, int position) {
                ImageView imageView = helper.getView(R.id.iv_item_picture);
                ImageLoader.load(mContext, imageView, item.getPreurl());
                TextView titleView = helper.getView(R.id.tv_title);
                titleView.setText(item.getTitle());
                TextView playNumView = helper.getView(R.id.tv_playnum);
                playNumView.setText(mContext.getResources().getString(R.string.play_num, LanguageUtils.formatCount(item.getLookNum())));
                TextView commentNumView = helper.getView(R.id.tv_commentnum);
                commentNumView.setText(mContext.getString(R.string.comment_num, item.getCommentNum()));
                LinearLayout adLayout = helper.getView(R.id.adLayout);
                // Rows are recycled, so the ad slot is hidden on every bind; without this, a
                // holder that last showed an ad would keep it when bound to a video.
                adLayout.setVisibility(View.GONE);
                if (adLoaded) {
                    if ("ad".equals(item.getTitle())) {
                        adLayout.setVisibility(View.VISIBLE);
                        adLayout.removeAllViews();
                        if (unifiedAdView != null) {
                            // A View can have only one parent, so the shared ad view is detached
                            // from the row that last held it. Only the most recently bound ad row
                            // shows it.
                            ViewGroup parent = (ViewGroup) unifiedAdView.getParent();
                            if (parent != null) {
                                parent.removeAllViews();
                            }
                            adLayout.addView(unifiedAdView);
                        }
                    }
                }
            }
        };
        // GridLayoutManager extends LinearLayoutManager, so the cast in onScrolled holds.
        rv_content.setLayoutManager(new GridLayoutManager(context, 2));
        rv_content.setHasFixedSize(true);
        adapter.openLoadAnimation(2);
        rv_content.setAdapter(adapter);
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // every 8 items, try to place another ad two positions ahead
                if (firstVisibleItemPosition > 1) {
                    if (firstVisibleItemPosition % 8 == 0) {
                        if (firstVisibleItemPosition + 2 < adapter.getData().size() && adapter.getItem(firstVisibleItemPosition + 2) != null && !"ad".equals(((VideoEntity) adapter.getItem(firstVisibleItemPosition + 2)).getTitle())) {
                            loadAd(firstVisibleItemPosition + 2);
                        }
                    }
                }
            }
        });
        // The vertical divider separates rows and the horizontal one separates the two columns.
        DividerItemDecoration horizontalDecoration = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
        rv_content.addItemDecoration(horizontalDecoration);
        DividerItemDecoration verticalDecoration = new DividerItemDecoration(getContext(),
                DividerItemDecoration.HORIZONTAL);
        rv_content.addItemDecoration(verticalDecoration);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        refreshLayout.measure(0, 0);
        refreshLayout.setItemCount(0);
        // The position passed on counts ad rows, which play then skips.
        rv_content.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {

                checkAndPlay(position);

            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getImageData(RefreshEvent event) {
        // The event's list replaces both the adapter data and videoList, each its own list, then
        // the grid scrolls to the event's position.
        adapter.setNewData(event.getList());
        videoList = new ArrayList<>(event.getList());
        rv_content.scrollToPosition(event.getPosition());
    }

    /**
     * With no network, a toast is the whole result. On mobile data, with the Wi-Fi tips preference
     * on, "yes" plays the video and turns the preference off so later taps play at once, while
     * "no" does nothing. On Wi-Fi the video plays directly.
     */
    private void checkAndPlay(final int position) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showRes(R.string.no_net);
            return;
        }
        if (!NetworkUtils.isWifi(getContext()) && PrefsUtils.isWifiTipsEnabled(getContext())) {
            TipsDialog tipsDialog = new TipsDialog(getContext(), false, true, new TipsDialog.OnButtonClickListener() {
                @Override
                public void onLeftButtonClick() {

                }

                @Override
                public void onRightButtonClick() {
                    play(position);
                    PrefsUtils.putBoolean(getContext(), UserUtils.WIFI_TIPS_KEY, false);
                }
            });
            tipsDialog.setLeftButtonName(R.string.btn_no);
            tipsDialog.setRightButtonName(R.string.btn_yes);
            tipsDialog.setMessage(getContext().getString(R.string.not_wifi_tips));
            // Touching outside cannot close the dialog, so one of its two buttons decides.
            tipsDialog.setCancelableOnTouchMenuOutside(false);
            tipsDialog.show();
        } else {
            play(position);
        }
    }

    private void play(int position) {
        // videoList holds no ad rows: the tapped row's video is found there, and the ad row opens
        // none.
        VideoEntity tapped = (VideoEntity) adapter.getItem(position);
        if (tapped != null) {
            if ("ad".equals(tapped.getTitle())) {
                return;
            }
            position = videoList.indexOf(tapped);
        }
        // Clamps an index past the end to the last video; for example, 5 videos and position 7
        // give index 4.
        if (position >= videoList.size()) {
            if (videoList.size() > 0) {
                position = videoList.size() - 1;
            } else {
                position = 0;
            }
        }
        // The play is counted and the history written before the player opens.
        mPresenter.countPlay(videoList.get(position).getUserId(), videoList.get(position).getId());
        recordHistory(videoList.get(position));
        Intent intent = new Intent(getContext(), LittleVideoAvtivity.class);
        // The shared list is stored again just before launch so the player gets the current
        // videoList. The index passed is into videoList, together with the current page and a
        // loadmore flag.
        DataCache.getInstance().put("videoListInfo", videoList);
        intent.putExtra("position", position);
        intent.putExtra("page", page);
        intent.putExtra("loadmore", true);
        startActivity(intent);
    }

    /**
     * For the current user, an existing record of the same video is deleted before it is inserted
     * again, rather than adding a second copy.
     */
    private void recordHistory(VideoEntity item) {
        if (videoStore.exists(item.getId(), UserUtils.getUser(context).getId())) {
            videoStore.delete(item.getId(), UserUtils.getUser(context).getId());
            videoStore.insert(item);
        } else {
            videoStore.insert(item);
        }
    }

    @Override
    public void showLoading(String msg) {
        LoadingDialog.showDialogForLoading(getActivity());
    }

    @Override
    public void stopLoading() {
        LoadingDialog.cancelDialogForLoading();
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUtils.show(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showVideoList(List<VideoEntity> bean) {
        // Page 0 replaces the data and ends the refresh spinner; any other page appends and ends
        // the load-more indicator. Example: 10 items on page 0, then 10 on page 1, leave videoList
        // with 20. setNewData also drops any ad rows inserted earlier.
        if (page == 0) {
            refreshLayout.setRefreshing(false);
            adapter.setNewData(bean);
            videoList.clear();
            videoList.addAll(bean);
        } else {
            refreshLayout.setLoading(false);
            adapter.addData(bean);
            videoList.addAll(bean);
        }
        // The shared list is stored after every page so other screens see the latest contents.
        DataCache.getInstance().put("videoListInfo", videoList);

    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes showVideoList replace the data; a new ad is then requested for
        // position 2.
        page = 0;
        mPresenter.loadVideoList(page, 10, UserUtils.getUser(context).getId(), 1);
        loadAd(2);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, so showVideoList sees a page above 0 and appends.
        page = page + 1;
        mPresenter.loadVideoList(page, 10, UserUtils.getUser(context).getId(), 1);
    }

    /**
     * Paging goes through SwipeRefreshView's onLoadMore, not this adapter callback.
     */
    @Override
    public void onLoadMoreRequested() {
    }

    /**
     * Requests one native ad for the feed unit; the target position is captured and applied when
     * the ad arrives, and ad clicks are ignored.
     */
    private void loadAd(final int position) {
        AdUtils.loadNativeAd(getContext().getApplicationContext(), new AdUtils.AdLoadListener() {
            @Override
            public void onAdLoad(Object object) {
                addAdView(object, position);
            }

            @Override
            public void onAdClick() {
            }
        }, AdUtils.FEED_AD_UNIT, true);
    }

    private void addAdView(Object object, int position) {
        // The views are inflated with a null parent, so they can later be added to any row's
        // adLayout.
        LayoutInflater inflater =
                (LayoutInflater) (BaseApplication.getAppContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each of the three ad types has its own layout, filled by AdUtils. Only the unified view
        // is stored where bindItem reads it.
        if (object instanceof NativeAppInstallAd) {
            NativeAppInstallAdView installAdView = (NativeAppInstallAdView) inflater.inflate(R.layout.ad_app_install, null);
            AdUtils.populateAppInstallAdView((NativeAppInstallAd) object, installAdView);
            adView = installAdView;
        } else if (object instanceof NativeContentAd) {
            NativeContentAdView contentAdView = (NativeContentAdView) inflater.inflate(R.layout.ad_content, null);
            AdUtils.populateContentAdView((NativeContentAd) object, contentAdView);
            adView = contentAdView;
        } else if (object instanceof UnifiedNativeAd) {
            UnifiedNativeAdView unifiedView = (UnifiedNativeAdView) inflater.inflate(R.layout.ad_unified_image_list, null);
            AdUtils.populateUnifiedNativeAdView((UnifiedNativeAd) object, unifiedView);
            unifiedAdView = unifiedView;
        }
        adLoaded = true;
        // placeholder entry that marks where the ad is shown
        VideoEntity item = new VideoEntity();
        // bindItem and play recognise the placeholder only by this title.
        item.setTitle("ad");
        item.setUrl("");
        item.setPreurl("");
        item.setUserId(-1);
        item.setAvatar("");
        item.setId("0000");
        if (adapter != null) {
            // The row is inserted only if the adapter has more rows than position and that row is
            // not already an ad. For example, position 2 with 10 rows inserts it at 2 and moves
            // rows 2 to 9 down to 3 to 10.
            if (adapter.getData().size() > position) {
                if (adapter.getItem(position) != null) {
                    if (!"ad".equals(((VideoEntity) adapter.getItem(position)).getTitle())) {
                        adapter.add(position, item);
                    }
                }
            }
        }
    }
}
