/*
 * loadFollowers hands one page of users to the view, and follow changes the follow state and tells
 * the view once the answer arrives. Both subscribe through ViewSubscriber, which logs a failure
 * and shows it as a tip, and add the subscription to mRxManage.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.baserx.ProgressSubscriber;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.FanListContract;

/** The users one follows, and following or unfollowing one of them. */
public class FanListPresenter extends FanListContract.FanListPresenter {

    public void loadFollowers(int userId, int page, int pageSize) {
        mRxManage.add(mModel.getFollowerList(userId, page, pageSize)
                .subscribe(new ViewSubscriber<List<UserEasyBean>>() {
                    @Override
                    protected void onSuccess(List<UserEasyBean> data) {
                        mView.showUserList(data);
                    }
                }));
    }

    /** type 1 follows, 0 unfollows. */
    public void follow(int userId, int peopleId, int type) {
        mRxManage.add(mModel.followPeople(userId, peopleId, type)
                .subscribe(new ViewSubscriber<UserEasyBean>() {
                    @Override
                    protected void onSuccess(UserEasyBean data) {
                        // The returned user is not used; the view only learns that the action
                        // finished, and onActionCompleted is not called when the call fails.
                        mView.onActionCompleted();
                    }
                }));
    }

    /**
     * Inner class so it can reach mContext when built and mView on failure; subclasses add only
     * onSuccess.
     */
    private abstract class ViewSubscriber<T> extends ProgressSubscriber<T> {
        ViewSubscriber() {
            super(mContext, false);
        }

        @Override
        protected void onFailure(String msg) {
            Log.e("_onError====", msg);
            mView.showErrorTip(msg);
        }
    }
}
