package yk.videochat.contract;

import rx.d_2;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.TaskEntity;

public interface DailyTaskContract {
    interface DailyTaskModel extends BaseModel {
        d_2<TaskBean> doTask(int taskId, int userId);

        d_2<TaskEntity> getDailyTask(int userId);

        /**
         * Argument order is type then userId, the reverse of the userId-first calls.
         */
        d_2<Integer> finishOneThirdTask(int type, int userId);
        d_2<Integer> finishOneThirdCount(int userId);
    }

    interface DailyTaskView extends BaseView {
        void showTask(TaskBean taskBean);

        void showDailyTask(TaskEntity taskEntity);

        /**
         * These take int while the model emits Integer, so a null result throws when unboxed.
         */
        void showOneThirdCount(int count);
        void showOneThirdTask(int task);
    }

    abstract class DailyTaskPresenter extends BasePresenter<DailyTaskView, DailyTaskModel> {
    }
}
