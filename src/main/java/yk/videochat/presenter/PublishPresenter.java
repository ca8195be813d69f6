/*
 * Reports a finished publish task for the user and passes the returned task to the view; a failure
 * is logged and shown as a tip.
 */
package yk.videochat.presenter;

import android.util.Log;

import yk.videochat.baserx.ProgressSubscriber;
import yk.videochat.bean.TaskBean;
import yk.videochat.contract.TaskPublishContract;

public class PublishPresenter extends TaskPublishContract.Presenter {

    /**
     * Records the publish task (type 7) for the user; the finished task goes to the view.
     */
    @SuppressWarnings("unchecked")
    public void requestTask(int uid, int type) {
        // type goes to the model as given; nothing here checks that it is the publish type.
        mRxManage.add(mModel.doPublishTask(uid, type)
                .subscribe(new ProgressSubscriber<TaskBean>(mContext, false) {
                    @Override
                    protected void onSuccess(TaskBean data) {
                        mView.showTaskResult(data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }
}
