/*
 * Declares a user info screen's data calls and callbacks. Model emits a UserEasyBean either by uid
 * or from Login, and also emits a share Boolean, AdBean lists and an exchange Boolean. View2 takes
 * UserEasyBean twice, the AdBean list, and a boxed Boolean matching exchange's element type.
 * addShareVideo has no View2 counterpart.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.AdBean;
import yk.videochat.bean.UserEasyBean;

public interface UserInfoContract {
    /**
     * Login has the same thirteen-argument signature as LoginContract.Model.Login.
     */
    interface Model extends BaseModel {
        // 获取个人信息
        Observable<UserEasyBean> getPersonalInfo(int uid);
        // 登录接口
        Observable<UserEasyBean> Login(String zhhao, String mima, String facebook_id, String twitter_id, String google_id, int login_type, String login_id, String longitude, String latitube, String facebook_access_token, String zhifubao, String weijin_id, int huoqu);
        // 完成任务
        Observable<Boolean> addShareVideo(int uid, String videoId);
        // 获取广告文字
        Observable<List<AdBean>> getAdsText(String type);
        // 兑换操作
        Observable<Boolean> exchange(int exchangeType, int uid);
    }

    interface View2 extends BaseView {
        // 展示个人信息
        void showPersonData(UserEasyBean personBean);
        /**
         * Takes the same UserEasyBean type that Login emits, kept apart from showPersonData.
         */
        void login(UserEasyBean personBean);
        // 展示广告文字
        void showAdsText(List<AdBean> adBeans);
        // 兑换完成结果
        void exchangeCallback(Boolean result);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
    }
}
