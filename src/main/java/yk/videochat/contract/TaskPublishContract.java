/*
 * Declares one task call that takes uid and type and emits a TaskBean, and a View2 method that
 * receives a TaskBean.
 */
package yk.videochat.contract;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.TaskBean;

public interface TaskPublishContract {
    interface Model extends BaseModel {
        Observable<TaskBean> doPublishTask(int uid, int type);
    }

    interface View2 extends BaseView {
        void showTaskResult(TaskBean taskBean);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
    }
}
