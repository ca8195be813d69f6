/*
 * updateProfile passes all eleven profile fields, the user's id last, to the model and adds the
 * subscription to mRxManage; success hands the returned user to the view, and a failure is logged
 * and shown as a tip.
 */
package yk.videochat.presenter;

import android.util.Log;

import yk.videochat.baserx.ProgressSubscriber;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.ProfileContract;

/**
 * Saves the edited profile on the server and hands the stored user to the view.
 */
public class EditProfilePresenter extends ProfileContract.ProfilePresenter {

    public void updateProfile(String username, String nickname, String synopsis, String password, String avatar,
                              String email, String mobile, String hobby, String birthday, int sex, int id) {
        // The arguments keep the order of updateProfile's parameters; most are Strings, so two
        // swapped fields would still compile and reach the model in the wrong places.
        mRxManage.add(mModel.updateProfile(username, nickname, synopsis, password, avatar, email, mobile, hobby,
                birthday, sex, id).subscribe(new ProgressSubscriber<UserEasyBean>(mContext, false) {
            @Override
            protected void onSuccess(UserEasyBean data) {
                mView.onUserInfoUpdated(data);
            }

            @Override
            protected void onFailure(String msg) {
                Log.e("_onError====", msg);
                mView.showErrorTip(msg);
            }
        }));
    }
}
