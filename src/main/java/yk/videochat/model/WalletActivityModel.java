/*
 * Backs the income screen: the point-flow history by page, the user's info, the daily tasks and
 * completing a task, each one ServerApi call posted on io and answered on the main thread.
 */
package yk.videochat.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import yk.videochat.bean.PointFlow;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.TaskEntity;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.IncomeContract;

public class WalletActivityModel implements IncomeContract.IncomeModel {

    @Override
    public Observable<List<PointFlow>> getIncomeList(int myId, int pageIndex) {
        // Only userId and page are sent; no page size goes with this request.
        return ServerApi.call("getIncomeList", new TypeToken<List<PointFlow>>() {
        }.getType(), "userId", myId, "page", pageIndex);
    }

    @Override
    public Observable<TaskBean> doTask(int taskId, int userId) {
        return ServerApi.call("doTask", TaskBean.class, "taskId", taskId, "userId", userId);
    }

    @Override
    public Observable<UserEasyBean> getuserInfo(int id) {
        return ServerApi.call("getuserInfo", UserEasyBean.class, "id", id);
    }

    @Override
    public Observable<TaskEntity> getDailyTask(int userId) {
        // The daily tasks come back as one TaskEntity, not a list.
        return ServerApi.call("getDailyTask", TaskEntity.class, "userId", userId);
    }
}
