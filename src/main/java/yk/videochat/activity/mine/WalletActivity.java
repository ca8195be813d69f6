/*
 * Activity showing the user's point balance, a paged list of point records and links to other
 * point screens. initPresenter connects the presenter to this view and model and starts three
 * loads, and results arrive through the IncomeView callbacks. Paging is held in pageIndex:
 * pull-to-refresh resets it to 0 and load-more increments it before asking for a page. The list
 * callback replaces or appends depending on pageIndex, and the error callback steps it back. A
 * successful receive, or a finished entry whose tid is 1, turns the get-dot button into a disabled
 * signed label.
 */
package yk.videochat.activity.mine;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.R;
import yk.videochat.activity.ExchangeActivity;
import yk.videochat.base.BaseActivity;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.FinishBean;
import yk.videochat.bean.PointFlow;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.TaskEntity;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.IncomeContract;
import yk.videochat.model.WalletActivityModel;
import yk.videochat.presenter.WalletPresenter;
import yk.videochat.utils.UserUtils;
import yk.videochat.view.SwipeRefreshView;

/**
 * Serves as both the refresh and the load-more listener of the SwipeRefreshView, so both gestures
 * drive the same loadPointFlows request with different page numbers.
 */
public class WalletActivity extends BaseActivity<WalletPresenter, WalletActivityModel> implements SwipeRefreshLayout
    .OnRefreshListener, IncomeContract.IncomeView, SwipeRefreshView.OnLoadMoreListener {
    @BindView(R.id.userScroreRe)
    RelativeLayout userScroreRe;
    @BindView(R.id.collapsing_tool_bar_test_ctl)
    CollapsingToolbarLayout collapsingToolBarTestCtl;
    @BindView(R.id.id_appbarlayout)
    AppBarLayout idAppbarlayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_dot_num)
    TextView tvDotNum;
    @BindView(R.id.tv_bt_get_dot)
    TextView tvBtGetDot;
    @BindView(R.id.dot_detail)
    RelativeLayout dotDetail;
    @BindView(R.id.rl_luckyview)
    RelativeLayout rlLuckyview;
    @BindView(R.id.rl_gift_view)
    RelativeLayout rlGiftView;
    @BindView(R.id.rl_task_view)
    RelativeLayout rlTaskView;
    @BindView(R.id.scrollview)
    CoordinatorLayout scrollview;
    @BindView(R.id.cotainer)
    LinearLayout cotainer;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_change)
    TextView tvTitleChange;
    @BindView(R.id.tv_title_task)
    TextView tvTitleTask;

    private List<PointFlow> pointFlows = new ArrayList<>();
    private BaseQuickAdapter<PointFlow> pointFlowAdapter;
    @BindView(R.id.helpBtn)
    TextView helpBtn;

    @BindView(R.id.refresh)
    SwipeRefreshView refreshLayout;
    /**
     * Page of the last point-flow request that did not fail; 0 means refresh, so showIncomeList
     * replaces the list instead of appending.
     */
    private int pageIndex = 0;

    /**
     * Latest lists from a daily-task response; only showDailyTask touches them.
     */
    private List<FinishBean> finishList;
    private List<TaskBean> taskList;


    @Override
    public void initPresenter() {
        // The presenter gets the view and model first because each load below goes through it;
        // page 0 matches the starting pageIndex, so the first list result replaces the empty list.
        mPresenter.setVM(this, mModel);
        mPresenter.loadUserInfo(UserUtils.getUser(mContext).getId());
        mPresenter.loadPointFlows(UserUtils.getUser(mContext).getId(), 0);
        mPresenter.loadTasks(UserUtils.getUser(mContext).getId());
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent,
            R.color.colorPrimary,
            R.color.colorPrimaryDark);
        refreshLayout.measure(0, 0);
        refreshLayout.setItemCount(0);


        // The adapter starts with no data and is handed the empty pointFlows list at the end of
        // initView; each row is filled by bindFlow.
        pointFlowAdapter = new BaseQuickAdapter<PointFlow>(R.layout.item_income_list, null) {
            @Override
            protected void convert(BaseViewHolder holder, PointFlow pointFlow, int position) {
                bindFlow(holder, pointFlow, position);
            }

            protected void bindFlow(BaseViewHolder holder, PointFlow item, final int position) {
                holder.setText(R.id.tv_income_title, item.getName());
                holder.setText(R.id.tv_income_time, item.getCreatetime());
                // Type 0 records show as gains with a plus sign in red, e.g. point 5 gives "+5";
                // every other type prints the value unchanged in the main colour.
                if (item.getType() == 0) {
                    holder.setText(R.id.tv_income_num, "+" + item.getPoint() + "");
                    holder.setTextColor(R.id.tv_income_num, getResources().getColor(R.color.red_text));
                } else {
                    holder.setText(R.id.tv_income_num, "" + item.getPoint() + "");
                    holder.setTextColor(R.id.tv_income_num, getResources().getColor(R.color.main_color));
                }

            }
        };

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(pointFlowAdapter);
        pointFlowAdapter.setNewData(pointFlows);
    }


    @OnClick({R.id.tv_bt_get_dot, R.id.rl_luckyview,
        R.id.rl_gift_view, R.id.helpBtn, R.id.rl_task_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Asks the presenter to receive points for the current user with argument 1; the
            // button is disabled later by showTask or showDailyTask.
            case R.id.tv_bt_get_dot:
                //领一点啊
                mPresenter.receiveDot(UserUtils.getUser(mContext).getId(), 1);
                break;
            case R.id.rl_luckyview:
                //幸运大转盘
                startActivity(new Intent(this, LuckPanActivity.class));
                break;
            case R.id.rl_gift_view:
                //积分兑换
                startActivity(new Intent(this, ExchangeActivity.class));
                break;
            case R.id.helpBtn:
                //web页面
                Intent intent = new Intent(mContext, FancyShopActivity.class);
                intent.putExtra("url", mContext.getString(R.string.points_help));
                WalletActivity.this.startActivity(intent);
                break;
            case R.id.rl_task_view:
                //每日任务
                startActivity(new Intent(this, DailyTaskActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    /**
     * Loading callbacks do nothing on this screen.
     */
    @Override
    public void showLoading(String s) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String s) {
        // A failed refresh or load-more ends its spinner or footer; a failed page is asked for
        // again.
        if (pageIndex == 0) {
            refreshLayout.setRefreshing(false);
        } else if (refreshLayout.isLoading()) {
            refreshLayout.setLoading(false);
            // Example: page 2 fails, pageIndex drops back to 1, so the next onLoadMore asks for
            // page 2 again.
            pageIndex--;
        }
    }

    @Override
    public void showIncomeList(List<PointFlow> list) {
        // pageIndex 0 means the response answers a refresh or the initial load, so it replaces the
        // rows; any other page is appended after the rows already shown.
        if (pageIndex == 0) {
            refreshLayout.setRefreshing(false);
            pointFlowAdapter.setNewData(list);
        } else {
            refreshLayout.setLoading(false);
            pointFlowAdapter.addData(list);
        }
    }

    @Override
    public void showTask(TaskBean bean) {
        // The button becomes a non-clickable signed label, so it can't send another receive
        // request.
        tvBtGetDot.setText(getResources().getString(R.string.signed));
        tvBtGetDot.setClickable(false);

    }

    @Override
    public void showDailyTask(TaskEntity entity) {
        finishList = entity.getFinish();
        taskList = entity.getTasklist();
        // A finished entry with tid 1 disables the button the same way showTask does; the loop
        // doesn't stop at the first match, and later matches only repeat the same change.
        for (int i = 0; i < finishList.size(); i++) {
            if (finishList.get(i).getTid() == 1) {
                tvBtGetDot.setText(getResources().getString(R.string.signed));
                tvBtGetDot.setClickable(false);
            }
        }
    }

    @Override
    public void showUserInfo(UserEasyBean bean) {

        // The point count is formatted into the dot_num string resource.
        tvDotNum.setText(getString(R.string.dot_num, bean.getPoints()));

    }

    @Override
    public void onRefresh() {
        // Reset before requesting so that the answer replaces the list rather than appending to
        // it.
        pageIndex = 0;
        mPresenter.loadPointFlows(UserUtils.getUser(mContext).getId(), 0);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request so showIncomeList appends; e.g. from 0 the first
        // load-more asks for page 1.
        pageIndex++;
        mPresenter.loadPointFlows(UserUtils.getUser(mContext).getId(), pageIndex);
    }
}
