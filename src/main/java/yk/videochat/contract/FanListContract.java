/*
 * Declares the model, view and presenter types for paged lists of a user's fans and followers,
 * plus following a user and running a task. Both list calls emit List<UserEasyBean>, so either one
 * can feed the single showUserList callback.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;

public interface FanListContract {
    interface FanListModel extends BaseModel {
        /**
         * Pages are chosen by curPage and pageSize, and getFollowerList is paged by the same pair.
         */
        Observable<List<UserEasyBean>> getFanList(int userId, int curPage, int pageSize);

        Observable<List<UserEasyBean>> getFollowerList(int userId, int curPage, int pageSize);

        Observable<UserEasyBean> followPeople(int myId, int peopleId, int type);

        Observable<TaskBean> doTask(int taskId, int userId);
    }

    interface FanListView extends BaseView {
        void showUserList(List<UserEasyBean> data);
        void onActionCompleted();
        void showTask(TaskBean taskBean);
    }

    abstract class FanListPresenter extends BasePresenter<FanListView, FanListModel> {
    }
}
