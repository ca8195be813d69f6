/*
 * Sends three kinds of request through the model: a people search by keyword for the current user,
 * a follow action and a task action. Each subscription is added to mRxManage. Each uses a
 * ProgressSubscriber with false as its second argument. On success the result goes to one view
 * method; on failure the message is logged and passed to showErrorTip.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.baserx.ProgressSubscriber;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.PeopleTaskContract;
import yk.videochat.utils.UserUtils;

public class PeopleSearchPresenter extends PeopleTaskContract.PeopleTaskPresenter {

    public void searchPeople(String keyword, int page, int pageSize, int taskid) {
        // The current user's id is read from UserUtils each time this is called, not stored in the
        // presenter.
        mRxManage.add((mModel).getSearchPeople(keyword, UserUtils.getUser(mContext).getId(), page, pageSize)
                .subscribe(new ProgressSubscriber<List<UserEasyBean>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<UserEasyBean> data) {
                        // The list is passed to the view as it is, with no paging logic here; the
                        // view decides whether to replace or append.
                        mView.showUserList(data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    /**
     * Follows targetuserid for userId with the given follow type. The returned bean is ignored;
     * the view is only told the action finished.
     */
    @SuppressWarnings("unchecked")
    public void followPeople2(int userId, int targetuserid, int type) {
        mRxManage.add((mModel).followPeople(userId, targetuserid, type)
                .subscribe(new ProgressSubscriber<UserEasyBean>(mContext, false) {
                    @Override
                    protected void onSuccess(UserEasyBean data) {
                        mView.onActionCompleted();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    /**
     * Reports the task result to the view through showTask.
     */
    @SuppressWarnings("unchecked")
    public void doTask2(int userid, int taskId) {
        // The model takes the task id first and the user id second, the reverse of this method's
        // parameter order.
        mRxManage.add((mModel).doTask(taskId, userid)
                .subscribe(new ProgressSubscriber<TaskBean>(mContext, false) {
                    @Override
                    protected void onSuccess(TaskBean data) {
                        mView.showTask(data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }
}
