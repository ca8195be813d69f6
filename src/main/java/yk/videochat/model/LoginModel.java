package yk.videochat.model;

import rx.Observable;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.LoginContract;

public class LoginModel implements LoginContract.Model {

    /** Only the account and the password reach the server; the other ways to sign in are not offered. */
    @Override
    public Observable<UserEasyBean> Login(String zhhao, String mima, String facebook_id, String twitter_id, String google_id, int login_type, String login_id, String longitude, String latitube, String facebook_access_token, String zhifubao, String weijin_id, int huoqu) {
        return ServerApi.call("Login", UserEasyBean.class, "username", zhhao, "password", mima);
    }

    @Override
    public Observable<Boolean> active(String zhhao, String mima) {
        return ServerApi.call("active", Boolean.class, "username", zhhao, "password", mima);
    }
}
