/*
 * Runs the lottery screen on a presenter that answers through this view. initPresenter connects
 * the presenter and model, then starts three loads: the lotteries, the current user's free-draw
 * count and the winners. Each result comes back in its own show method, which fills a list or a
 * text. A Draw button in a lottery row asks the presenter to draw for that lottery and user, and
 * the outcome arrives in showLotteryResult. Errors appear as toasts; the loading callbacks do
 * nothing.
 */
package yk.videochat.activity.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import yk.videochat.R;
import yk.videochat.base.BaseActivity;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.Lottery;
import yk.videochat.bean.LotteryLog;
import yk.videochat.contract.LotteryContract;
import yk.videochat.model.LotteryModel;
import yk.videochat.presenter.LotteryPresenter;
import yk.videochat.utils.ToastUtils;
import yk.videochat.utils.UserUtils;

/**
 * The lucky wheel: the lotteries to draw in, the user's free draws left today, the result of a
 * draw and the latest winners. A draw uses a free draw, or else the lottery's points.
 */
public class LuckPanActivity extends BaseActivity<LotteryPresenter, LotteryModel> implements LotteryContract.View2 {
    /**
     * Looked up in initView; showFreeCount and showLotteryResult write to these two texts.
     */
    private TextView tvFreeCount;
    private TextView tvResult;
    private BaseQuickAdapter<Lottery> lotteryAdapter;
    private BaseQuickAdapter<LotteryLog> winnerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_luck_pan;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // The three requests are independent. Nothing here orders their answers, and each answer
        // fills only its own view.
        mPresenter.loadLotteries();
        mPresenter.loadFreeCount(UserUtils.getUser(mContext).getId());
        mPresenter.loadWinners();
    }

    @Override
    public void initView() {
        tvFreeCount = findViewById(R.id.tv_free_count);
        tvResult = findViewById(R.id.tv_result);
        lotteryAdapter = new BaseQuickAdapter<Lottery>(R.layout.item_lottery, null) {
            @Override
            protected void convert(BaseViewHolder helper, final Lottery item, int position) {
                helper.setText(R.id.tv_lottery_name, item.getName());
                // point_cost is a format string that takes the lottery's points as its argument.
                helper.setText(R.id.tv_lottery_point, getString(R.string.point_cost, item.getPoint()));
                // A new listener is set on every bind. Because item is final, a tap draws the
                // lottery of the row as it was last bound.
                helper.setOnClickListener(R.id.bt_draw, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The user id is read when the button is tapped, not when the row is
                        // bound.
                        mPresenter.draw(item.getId(), UserUtils.getUser(mContext).getId());
                    }
                });
            }
        };
        winnerAdapter = new BaseQuickAdapter<LotteryLog>(R.layout.item_winner, null) {
            @Override
            protected void convert(BaseViewHolder helper, LotteryLog item, int position) {
                // Winner name and prize name, joined by two spaces, e.g. "userA  prize".
                helper.setText(R.id.tv_winner, item.getUsername() + "  " + item.getName());
                helper.setText(R.id.tv_winner_time, item.getCreatetime());
            }
        };
        RecyclerView rvLottery = findViewById(R.id.rv_lottery);
        rvLottery.setLayoutManager(new LinearLayoutManager(this));
        rvLottery.setAdapter(lotteryAdapter);
        RecyclerView rvWinner = findViewById(R.id.rv_winner);
        rvWinner.setLayoutManager(new LinearLayoutManager(this));
        rvWinner.setAdapter(winnerAdapter);
    }

    @Override
    public void showLotteries(List<Lottery> lotteries) {
        lotteryAdapter.setNewData(lotteries);
    }

    @Override
    public void showWinners(List<LotteryLog> winners) {
        winnerAdapter.setNewData(winners);
    }

    @Override
    public void showLotteryResult(Integer productId) {
        // Shows the product id formatted into lottery_result; no mapping to a product name happens
        // here.
        tvResult.setText(getString(R.string.lottery_result, productId));
    }

    @Override
    public void showFreeCount(int count) {
        // Replaces the count text each time the presenter reports a count.
        tvFreeCount.setText(getString(R.string.free_count, count));
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUtils.show(msg, 0);
    }
}
