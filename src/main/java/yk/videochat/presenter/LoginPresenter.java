/*
 * Signs a user in with an account and password, or registers the account and then signs in with
 * it; either way a success ends in showLoginData and any failure is shown as a tip.
 */
package yk.videochat.presenter;

import yk.videochat.baserx.ProgressSubscriber;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.LoginContract;

public class LoginPresenter extends LoginContract.Presenter {

    public void login(String account, String password) {
        // Only the account and password are filled; every other argument goes as an empty string
        // or zero.
        mRxManage.add(mModel.Login(account, password, "", "", "", 0, "", "", "", "", "", "", 0)
                .subscribe(new ProgressSubscriber<UserEasyBean>(mContext, true) {
                    @Override
                    protected void onSuccess(UserEasyBean user) {
                        mView.showLoginData(user);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        mView.showErrorTip(msg);
                    }
                }));
    }

    /** Registers the account, then signs in with it. */
    public void register(final String account, final String password) {
        mRxManage.add(mModel.active(account, password)
                .subscribe(new ProgressSubscriber<Boolean>(mContext, true) {
                    @Override
                    protected void onSuccess(Boolean ok) {
                        // The view never hears of the registration itself, only of the sign-in
                        // that follows it.
                        login(account, password);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        mView.showErrorTip(msg);
                    }
                }));
    }
}
