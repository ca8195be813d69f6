/*
 * Declares the model, view and presenter types for a screen that lists users for a given user id,
 * follows a user and runs a task. The model calls return Observables whose items match the view
 * callbacks: a user list fits showUserList and a TaskBean fits showTask.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;

public interface CommandPeopleContract {
    interface CommandPeopleModel extends BaseModel {
        Observable<List<UserEasyBean>> getCommandPeople(int userId);

        Observable<UserEasyBean> followPeople(int myId, int peopleId, int type);

        Observable<TaskBean> doTask(int taskId, int userId);
    }

    interface CommandPeopleView extends BaseView {
        void showUserList(List<UserEasyBean> data);
        void onActionCompleted();
        void showTask(TaskBean taskBean);
    }

    abstract class CommandPeoplePresenter extends BasePresenter<CommandPeopleView, CommandPeopleModel> {
    }
}
