/*
 * Fetches a music track's details and the videos found for it, each as one ServerApi call that
 * posts named parameters on io and delivers the decoded data on the main thread.
 */
package yk.videochat.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import yk.videochat.bean.MusicBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.MusicVideoContract;

public class MusicVideoModel implements MusicVideoContract.MusicVideoModel {

    @Override
    public Observable<List<VideoEntity>> getSearchVideoByMusic(int userId, int musicId, int curPage, int pageSize) {
        // The anonymous TypeToken subclass keeps the List<VideoEntity> element type, which a plain
        // List.class would lose to erasure, so Gson can build each VideoEntity.
        return ServerApi.call("getSearchVideoByMusic", new TypeToken<List<VideoEntity>>() {
        }.getType(), "userId", userId, "musicId", musicId, "page", curPage, "pageSize", pageSize);
    }

    @Override
    public Observable<MusicBean> getMusicInfo(int musicId) {
        return ServerApi.call("getMusicInfo", MusicBean.class, "musicId", musicId);
    }
}
