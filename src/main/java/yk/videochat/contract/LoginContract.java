/*
 * Pairs one login call with a View2 callback that takes the UserEasyBean it emits. The login
 * call's thirteen arguments travel as plain Strings and ints. active emits only a Boolean and has
 * no View2 counterpart.
 */
package yk.videochat.contract;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.UserEasyBean;

public interface LoginContract {
    interface Model extends BaseModel {
        // 账号登陆
        Observable<UserEasyBean> Login(String zhhao, String mima, String facebook_id, String twitter_id, String google_id, int login_type, String login_id, String longitude, String latitube, String facebook_access_token, String zhifubao, String weijin_id, int huoqu);

        // 账号注册
        Observable<Boolean> active(String zhhao, String mima);
    }

    interface View2 extends BaseView {
        // 登陆数据返回
        void showLoginData(UserEasyBean personBean);

    }

    abstract class Presenter extends BasePresenter<View2, Model> {
    }
}
