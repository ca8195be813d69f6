/*
 * Declares two notification lists and a read-marking call. The system list pages by page and
 * pageSize, while the personal list adds loginId and pages by pageCount. Each list type has its
 * own View2 method, and setRead emits a Boolean with no View2 callback.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.MyNotificationBean;
import yk.videochat.bean.NotificationBean;

public interface NotificationContract {
    interface Model extends BaseModel {

        // 获取系统通知列表
        Observable<List<NotificationBean>> getSystemNotify(int page, int pageSize);

        // 获取我的通知列表
        Observable<List<MyNotificationBean>> getMyNotify(int loginId, int page, int pageCount);

        // 设置通知已读
        Observable<Boolean> setRead(int readId);

    }

    interface View2 extends BaseView {
        // 展示系统通知列表
        void showSystemNotify(List<NotificationBean> notifications);

        // 展示我的通知列表
        void showMyNotify(List<MyNotificationBean> notifications);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
    }
}
