/*
 * loadTasks asks the model for the user's daily tasks and passes the TaskEntity to the view; a
 * failure is logged under the tag _onError==== and shown as a tip.
 */
package yk.videochat.presenter;

import android.util.Log;

import yk.videochat.baserx.ProgressSubscriber;
import yk.videochat.bean.TaskEntity;
import yk.videochat.contract.DailyTaskContract;

/**
 * Today's tasks and the ones the user has finished.
 */
public class DailyTaskPresenter extends DailyTaskContract.DailyTaskPresenter {

    public void loadTasks(int userId) {
        // The subscription is added to mRxManage along with the presenter's other calls.
        mRxManage.add(mModel.getDailyTask(userId).subscribe(new ProgressSubscriber<TaskEntity>(mContext, false) {
            @Override
            protected void onSuccess(TaskEntity data) {
                mView.showDailyTask(data);
            }

            @Override
            protected void onFailure(String msg) {
                Log.e("_onError====", msg);
                mView.showErrorTip(msg);
            }
        }));
    }
}
