/*
 * Pages through a user's fans and followed users, sending curPage as page alongside pageSize.
 * Follow and task calls pass through unchanged.
 */
package yk.videochat.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.FanListContract;

/** Whom a user follows and who follows them; follows and tasks go to the shared endpoints. */
public class FanListModel implements FanListContract.FanListModel {

    @Override
    public Observable<List<UserEasyBean>> getFanList(int userId, int curPage, int pageSize) {
        // The two lists differ only in endpoint; each reply is read as UserEasyBean items through
        // the TypeToken.
        return ServerApi.call("getFanList", new TypeToken<List<UserEasyBean>>() {
        }.getType(), "userId", userId, "page", curPage, "pageSize", pageSize);
    }

    @Override
    public Observable<List<UserEasyBean>> getFollowerList(int userId, int curPage, int pageSize) {
        return ServerApi.call("getFollowerList", new TypeToken<List<UserEasyBean>>() {
        }.getType(), "userId", userId, "page", curPage, "pageSize", pageSize);
    }

    @Override
    public Observable<UserEasyBean> followPeople(int myId, int peopleId, int type) {
        // type is sent as given, so callers must pass the endpoint's own values. FollowVideoModel
        // maps its status first.
        return ServerApi.call("followPeople", UserEasyBean.class, "userId", myId, "peopleId", peopleId, "type", type);
    }

    @Override
    public Observable<TaskBean> doTask(int taskId, int userId) {
        return ServerApi.call("doTask", TaskBean.class, "taskId", taskId, "userId", userId);
    }
}
