package yk.videochat.contract;

import java.util.List;

import rx.Observable;
import yk.videochat.base.BaseModel;
import yk.videochat.base.BaseView;
import yk.videochat.bean.VideoEntity;

/**
 * The classify tab: videos page by page, and a play counted on the server.
 */
public interface ClassifyContract {
    interface ClassifyModel extends BaseModel {
        Observable<List<VideoEntity>> getVideoList(int page, int pageSize, int userId, int type);

        Observable<Boolean> countPlay(int videoUserId, String videoId);
    }

    interface ClassifyView extends BaseView {
        void showVideoList(List<VideoEntity> videoList);
    }
}
