/*
 * Each method sends one named server call with its arguments as name/value pairs and returns the
 * reply as an Observable. The calls cover doing a task, reading the day's tasks, and the two
 * finishOneThird calls.
 */
package yk.videochat.model;

import rx.Observable;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.TaskEntity;
import yk.videochat.contract.DailyTaskContract;

public class DailyTaskModel implements DailyTaskContract.DailyTaskModel {

    @Override
    public Observable<TaskBean> doTask(int taskId, int userId) {
        // This is the same doTask endpoint and argument order that the other models use.
        return ServerApi.call("doTask", TaskBean.class, "taskId", taskId, "userId", userId);
    }

    @Override
    public Observable<TaskEntity> getDailyTask(int userId) {
        return ServerApi.call("getDailyTask", TaskEntity.class, "userId", userId);
    }

    @Override
    public Observable<Integer> finishOneThirdTask(int type, int userId) {
        return ServerApi.call("finishOneThirdTask", Integer.class, "type", type, "userId", userId);
    }

    @Override
    public Observable<Integer> finishOneThirdCount(int userId) {
        return ServerApi.call("finishOneThirdCount", Integer.class, "userId", userId);
    }
}
