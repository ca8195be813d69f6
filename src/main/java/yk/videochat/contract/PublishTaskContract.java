/*
 * Declares the model, view and presenter types for task lists and task runs. getListData emits
 * FirstBean lists by type for showListData, while doPublishTask and doTask each emit a TaskBean
 * with its own view callback, showPublishTask or showTask.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.FirstBean;
import yk.videochat.bean.TaskBean;

public interface PublishTaskContract {

    interface PublishTaskModel extends BaseModel {
        /**
         * Takes userId before taskId, the reverse of doTask below, so arguments must be passed in
         * this order.
         */
        Observable<TaskBean> doPublishTask(int userId, int taskId);

        Observable<List<FirstBean>> getListData(int type, int userId);

        Observable<Boolean> addShareVideo(int myId, String videoId);

        Observable<TaskBean> doTask(int taskId, int userId);
    }

    interface PublishTaskView extends BaseView {
        void showListData(List<FirstBean> afterBean);

        void showPublishTask(TaskBean taskBean);

        void showTask(TaskBean taskBean);
    }

    abstract class PublishTaskPresenter extends BasePresenter<PublishTaskView, PublishTaskModel> {
    }
}
