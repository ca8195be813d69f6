package yk.videochat.presenter;

import yk.videochat.baserx.ProgressSubscriber;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.UserInfoContract;
import yk.videochat.model.DouyinModel;

/**
 * A user's page: the user, and following or unfollowing them. Failures are shown as a tip.
 */
public class UserInfoPresenter extends UserInfoContract.Presenter {

    public void loadUser(int uid) {
        mRxManage.add(mModel.getPersonalInfo(uid).subscribe(new ViewSubscriber<UserEasyBean>() {
            @Override
            protected void onSuccess(UserEasyBean user) {
                mView.showPersonData(user);
            }
        }));
    }

    /** Follows (type 1) or unfollows (type 0) through the player's follow call; the view has changed its button. */
    public void followUser(int userId, int peopleId, int type) {
        mRxManage.add(new DouyinModel().followPeople(userId, peopleId, type).subscribe(new ViewSubscriber<UserEasyBean>() {
            @Override
            protected void onSuccess(UserEasyBean user) {
            }
        }));
    }

    private abstract class ViewSubscriber<T> extends ProgressSubscriber<T> {
        ViewSubscriber() {
            super(mContext, false);
        }

        @Override
        protected void onFailure(String msg) {
            mView.showErrorTip(msg);
        }
    }
}
