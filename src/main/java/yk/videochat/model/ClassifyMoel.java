/*
 * Fetches a page of videos of one type for a user, and records a play of a video; each is a single
 * server call.
 */
package yk.videochat.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.ClassifyContract;

public class ClassifyMoel implements ClassifyContract.ClassifyModel {

    @Override
    public Observable<List<VideoEntity>> getVideoList(int page, int pageSize, int userId, int type) {
        // The anonymous TypeToken keeps List's element type, which erasure would otherwise drop,
        // so the reply is read as VideoEntity items.
        return ServerApi.call("getClassifyVideoList", new TypeToken<List<VideoEntity>>() {
        }.getType(), "page", page, "pageSize", pageSize, "userId", userId, "type", type);
    }

    @Override
    public Observable<Boolean> countPlay(int videoUserId, String videoId) {
        return ServerApi.call("countPlay", Boolean.class, "videoUserId", videoUserId, "videoId", videoId);
    }
}
