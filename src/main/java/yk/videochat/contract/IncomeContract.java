/*
 * Declares the model, view and presenter types for an income screen that pages through PointFlow
 * records and also loads user info and daily tasks. Each model method's emitted type has a
 * matching view callback: PointFlow lists go to showIncomeList, UserEasyBean to showUserInfo,
 * TaskEntity to showDailyTask and TaskBean to showTask.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.PointFlow;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.TaskEntity;
import yk.videochat.bean.UserEasyBean;

public interface IncomeContract {
    interface IncomeModel extends BaseModel {
        Observable<List<PointFlow>> getIncomeList(int myId, int pageIndex);

        Observable<TaskBean> doTask(int taskId, int userId);

        Observable<UserEasyBean> getuserInfo(int id);

        Observable<TaskEntity> getDailyTask(int userId);
    }

    interface IncomeView extends BaseView {
        void showIncomeList(List<PointFlow> data);

        void showTask(TaskBean taskBean);

        void showDailyTask(TaskEntity taskEntity);

        void showUserInfo(UserEasyBean userBean);
    }

    abstract class IncomePresenter extends BasePresenter<IncomeView, IncomeModel> {
    }
}
