/*
 * Searches users by words, follows or unfollows one, and reports a task done; each method is a
 * single ServerApi call whose Observable runs the request on io and answers on the main thread.
 */
package yk.videochat.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.PeopleTaskContract;

public class PeopleSearchModel implements PeopleTaskContract.PeopleTaskModel {

    @Override
    public Observable<List<UserEasyBean>> getSearchPeople(String words, int userId, int curPage, int pageSize) {
        return ServerApi.call("getSearchPeople", new TypeToken<List<UserEasyBean>>() {
        }.getType(), "words", words, "userId", userId, "page", curPage, "pageSize", pageSize);
    }

    @Override
    public Observable<UserEasyBean> followPeople(int myId, int peopleId, int type) {
        // myId goes out under the name userId, and the reply's data is decoded into one
        // UserEasyBean.
        return ServerApi.call("followPeople", UserEasyBean.class, "userId", myId, "peopleId", peopleId, "type", type);
    }

    @Override
    public Observable<TaskBean> doTask(int taskId, int userId) {
        return ServerApi.call("doTask", TaskBean.class, "taskId", taskId, "userId", userId);
    }
}
