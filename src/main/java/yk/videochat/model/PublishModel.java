/*
 * Posts a publish task for a user and a type, decoding the server's data into a TaskBean.
 */
package yk.videochat.model;

import rx.Observable;
import yk.videochat.bean.TaskBean;
import yk.videochat.contract.TaskPublishContract;

public class PublishModel implements TaskPublishContract.Model {

    @Override
    public Observable<TaskBean> doPublishTask(int uid, int type) {
        return ServerApi.call("doPublishTask", TaskBean.class, "uid", uid, "type", type);
    }
}
