/*
 * Loads the wallet screen's data: the user's details with their points, one page of point flows,
 * and today's tasks. Finishing a task shows the task and then reloads the user's details so the
 * balance matches; every failure goes through fail, which logs it and shows a tip.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.baserx.ProgressSubscriber;
import yk.videochat.bean.PointFlow;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.TaskEntity;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.IncomeContract;

/**
 * The wallet: the user's points, the point flows page by page, today's tasks and the daily
 * collect.
 */
public class WalletPresenter extends IncomeContract.IncomePresenter {

    public void loadUserInfo(int userId) {
        mRxManage.add(mModel.getuserInfo(userId).subscribe(new ProgressSubscriber<UserEasyBean>(mContext, false) {
            @Override
            protected void onSuccess(UserEasyBean data) {
                mView.showUserInfo(data);
            }

            @Override
            protected void onFailure(String msg) {
                fail(msg);
            }
        }));
    }

    /**
     * pageIndex goes to the model unchanged; each page is handed on by itself, so appending pages
     * is the view's job.
     */
    public void loadPointFlows(int userId, int pageIndex) {
        mRxManage.add(mModel.getIncomeList(userId, pageIndex).subscribe(new ProgressSubscriber<List<PointFlow>>(mContext, false) {
            @Override
            protected void onSuccess(List<PointFlow> data) {
                mView.showIncomeList(data);
            }

            @Override
            protected void onFailure(String msg) {
                fail(msg);
            }
        }));
    }

    public void loadTasks(int userId) {
        mRxManage.add(mModel.getDailyTask(userId).subscribe(new ProgressSubscriber<TaskEntity>(mContext, false) {
            @Override
            protected void onSuccess(TaskEntity data) {
                mView.showDailyTask(data);
            }

            @Override
            protected void onFailure(String msg) {
                fail(msg);
            }
        }));
    }

    /** Finishes task taskId for the user; the new balance is loaded after it. */
    public void receiveDot(final int userId, int taskId) {
        mRxManage.add(mModel.doTask(taskId, userId).subscribe(new ProgressSubscriber<TaskBean>(mContext, false) {
            @Override
            protected void onSuccess(TaskBean data) {
                mView.showTask(data);
                // Called only after the task succeeded, so a failed task leaves the shown balance
                // as it was.
                loadUserInfo(userId);
            }

            @Override
            protected void onFailure(String msg) {
                fail(msg);
            }
        }));
    }

    /**
     * Shared by all four calls, with the same log tag as the other presenters.
     */
    private void fail(String msg) {
        Log.e("_onError====", msg);
        mView.showErrorTip(msg);
    }
}
