/*
 * Pulls pages of videos from followed users, the followed users themselves and the suggested
 * people. It also sends a user's actions on a video, each as a single server call. The names sent
 * do not always match the parameter names, so each mapping is noted where it happens.
 */
package yk.videochat.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.VideoFollowContract;

/**
 * The follow tab's server calls. Praises, follows, shares, deletes, reports, plays and tasks go to
 * the same endpoints as the player's.
 */
public class FollowVideoModel implements VideoFollowContract.Model {

    @Override
    public Observable<List<VideoEntity>> getFollowVideo(int page, int pageCount, int uid) {
        return ServerApi.call("getFollowVideo", new TypeToken<List<VideoEntity>>() {
        }.getType(), "page", page, "pageCount", pageCount, "uid", uid);
    }

    @Override
    public Observable<Boolean> priaseVideo(int userId, String videoId, int pageSource, int videoUserId, int category) {
        // In this signature pageSource comes before videoUserId, the reverse of the player's
        // priaseVideo, though the names sent are the same.
        return ServerApi.call("priaseVideo", Boolean.class, "userId", userId, "videoId", videoId, "videoUserId", videoUserId,
                "pageSource", pageSource, "category", category);
    }

    @Override
    public Observable<Boolean> collectVideo(int userId, String videoId, int videoUserId, int pageSource) {
        // Unlike the feed's collectVideo, this one also sends pageSource.
        return ServerApi.call("collectVideo", Boolean.class, "userId", userId, "videoId", videoId, "videoUserId", videoUserId,
                "pageSource", pageSource);
    }

    /** status 1 follows, -1 unfollows (the endpoint's type 0). */
    @Override
    public Observable<UserEasyBean> followPeople(int loginId, int accId, int status) {
        // Worked case: status 1 sends type 1 and status -1 sends 0. Status 0 also sends 0, so it
        // unfollows.
        return ServerApi.call("followPeople", UserEasyBean.class, "userId", loginId, "peopleId", accId, "type", status > 0 ? 1 : 0);
    }

    @Override
    public Observable<Boolean> addShareVideo(int myId, String videoId) {
        return ServerApi.call("addShareVideo", Boolean.class, "myId", myId, "videoId", videoId);
    }

    @Override
    public Observable<Boolean> deleteVideo(int myId, String videoId) {
        return ServerApi.call("deleteVideo", Boolean.class, "myId", myId, "videoId", videoId);
    }

    /** A report of a video by its author id, with the reason; type is the page it came from. */
    @Override
    public Observable<Boolean> reportVideo(int loginId, String vdoId, String username, int type, String typeMsg, int uid) {
        // commentId goes as an empty string, and uid fills both author slots.
        return ServerApi.call("reportComment", Boolean.class, "myId", loginId, "reportId", vdoId, "commentContent", typeMsg,
                "commentAuthorId", uid, "commentId", "", "pageSource", type, "videoAuthor", uid);
    }

    @Override
    public Observable<TaskBean> doTask(int uid, int type) {
        // type goes as taskId and uid as userId, the reverse of DailyTaskModel's argument order.
        return ServerApi.call("doTask", TaskBean.class, "taskId", type, "userId", uid);
    }

    @Override
    public Observable<Boolean> startLook(int userId, String videoId) {
        return ServerApi.call("startLook", Boolean.class, "userId", userId, "videoId", videoId);
    }

    @Override
    public Observable<List<UserEasyBean>> getFollowerList(int loginId, int page, int pageCount) {
        // pageCount is sent as pageSize, the name FanListModel uses for the same endpoint.
        return ServerApi.call("getFollowerList", new TypeToken<List<UserEasyBean>>() {
        }.getType(), "userId", loginId, "page", page, "pageSize", pageCount);
    }

    @Override
    public Observable<List<UserEasyBean>> getCommandPeople(int loginId) {
        // Only the user id is sent; the reply is a list of users read through the TypeToken.
        return ServerApi.call("getCommandPeople", new TypeToken<List<UserEasyBean>>() {
        }.getType(), "userId", loginId);
    }
}
