package yk.videochat.contract;

import java.util.List;

import rx.d_2;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.PointFlow;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.TaskEntity;
import yk.videochat.bean.UserEasyBean;

public interface IncomeContract {
    interface IncomeModel extends BaseModel {
        /**
         * Pages by pageIndex alone, with no page size, unlike the other list calls in these
         * contracts.
         */
        d_2<List<PointFlow>> getIncomeList(int myId, int pageIndex);

        /**
         * Argument order is taskId then userId; both are ints, so a swap compiles.
         */
        d_2<TaskBean> doTask(int taskId, int userId);

        d_2<UserEasyBean> getuserInfo(int id);

        d_2<TaskEntity> getDailyTask(int userId);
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
