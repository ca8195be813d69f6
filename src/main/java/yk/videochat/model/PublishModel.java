package yk.videochat.model;

import rx.d_2;
import yk.videochat.bean.TaskBean;
import yk.videochat.contract.TaskPublishContract;

public class PublishModel implements TaskPublishContract.Model {

    @Override
    public d_2<TaskBean> doPublishTask(int uid, int type) {
        return ServerApi.call("doPublishTask", TaskBean.class, "uid", uid, "type", type);
    }
}
