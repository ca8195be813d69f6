/*
 * Loads the lucky wheel's lotteries, the user's free draw count and the winners, and makes a draw.
 * Each call hands its result to the view and sends failures through fail; a successful draw
 * triggers fresh loads of the free count and the winners, so both stay current without the view
 * asking.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.baserx.ProgressSubscriber;
import yk.videochat.bean.Lottery;
import yk.videochat.bean.LotteryLog;
import yk.videochat.contract.LotteryContract;

/**
 * The lucky wheel: the lotteries, the user's free draws, a draw and the winners.
 */
public class LotteryPresenter extends LotteryContract.Presenter {

    public void loadLotteries() {
        mRxManage.add(mModel.getLotteryList().subscribe(new ProgressSubscriber<List<Lottery>>(mContext, false) {
            @Override
            protected void onSuccess(List<Lottery> data) {
                mView.showLotteries(data);
            }

            @Override
            protected void onFailure(String msg) {
                fail(msg);
            }
        }));
    }

    public void loadWinners() {
        mRxManage.add(mModel.getWinnerList().subscribe(new ProgressSubscriber<List<LotteryLog>>(mContext, false) {
            @Override
            protected void onSuccess(List<LotteryLog> data) {
                mView.showWinners(data);
            }

            @Override
            protected void onFailure(String msg) {
                fail(msg);
            }
        }));
    }

    public void loadFreeCount(int uid) {
        mRxManage.add(mModel.getFreeCount(uid).subscribe(new ProgressSubscriber<Integer>(mContext, false) {
            @Override
            protected void onSuccess(Integer data) {
                mView.showFreeCount(data);
            }

            @Override
            protected void onFailure(String msg) {
                fail(msg);
            }
        }));
    }

    /** Draws once in lottery activeId; the free count and the winners are loaded again after it. */
    public void draw(int activeId, final int uid) {
        // The model takes the user id as a string, so uid is converted here.
        mRxManage.add(mModel.lottery(activeId, String.valueOf(uid)).subscribe(new ProgressSubscriber<Integer>(mContext, false) {
            @Override
            protected void onSuccess(Integer data) {
                mView.showLotteryResult(data);
                // These two loads run independently; which one reaches the view first is not
                // fixed.
                loadFreeCount(uid);
                loadWinners();
            }

            @Override
            protected void onFailure(String msg) {
                fail(msg);
            }
        }));
    }

    /**
     * Shared by every call here: logs the message under the same tag as the other presenters and
     * shows it as a tip.
     */
    private void fail(String msg) {
        Log.e("_onError====", msg);
        mView.showErrorTip(msg);
    }
}
