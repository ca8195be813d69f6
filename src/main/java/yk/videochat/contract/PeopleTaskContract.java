/*
 * Declares the model, view and presenter types for a user search. The model pages users matching
 * the given words for a viewer, follows a user and runs a task. The view receives the list, a
 * TaskBean, or a bare completion signal through onActionCompleted.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;

public interface PeopleTaskContract {
    interface PeopleTaskModel extends BaseModel {
        Observable<List<UserEasyBean>> getSearchPeople(String words, int userId, int curPage, int pageSize);

        Observable<UserEasyBean> followPeople(int myId, int peopleId, int type);

        Observable<TaskBean> doTask(int taskId, int userId);
    }

    interface PeopleTaskView extends BaseView {
        void showUserList(List<UserEasyBean> data);
        void onActionCompleted();
        void showTask(TaskBean taskBean);
    }

    abstract class PeopleTaskPresenter extends BasePresenter<PeopleTaskView, PeopleTaskModel> {
    }
}
