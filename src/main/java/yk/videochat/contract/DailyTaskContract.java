/*
 * Declares the model, view and presenter types for daily tasks. The model fetches a TaskEntity,
 * runs a task and reports two Integer results. The view has one show method per result, such as
 * showDailyTask for the TaskEntity and showOneThirdCount for the count.
 */
package yk.videochat.contract;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.TaskEntity;

public interface DailyTaskContract {
    interface DailyTaskModel extends BaseModel {
        Observable<TaskBean> doTask(int taskId, int userId);

        Observable<TaskEntity> getDailyTask(int userId);

        Observable<Integer> finishOneThirdTask(int type, int userId);
        Observable<Integer> finishOneThirdCount(int userId);
    }

    interface DailyTaskView extends BaseView {
        void showTask(TaskBean taskBean);

        void showDailyTask(TaskEntity taskEntity);

        void showOneThirdCount(int count);
        void showOneThirdTask(int task);
    }

    abstract class DailyTaskPresenter extends BasePresenter<DailyTaskView, DailyTaskModel> {
    }
}
