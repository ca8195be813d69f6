package yk.videochat.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import yk.videochat.bean.Product;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.VideoSupportContract;

/**
 * The home feed's server calls. The contract's parameter names do not all fit what the callers
 * pass: the comments say what each slot carries.
 */
public class ListSupportModel implements VideoSupportContract.Model {

    /** userType carries the channel (0: every channel), flag the sort order. */
    @Override
    public Observable<List<VideoEntity>> getlistSupportVideo(int uid, int currentPage, int userType, int flag, int pageSize) {
        return ServerApi.call("getlistSupportVideo", new TypeToken<List<VideoEntity>>() {
        }.getType(), "uid", uid, "currentPage", currentPage, "channel", userType, "flag", flag, "pageSize", pageSize);
    }

    /** type is the video's author, status the page the like comes from. */
    @Override
    public Observable<Boolean> priaseVideo(int uid, String videoid, int type, int position, int status) {
        return ServerApi.call("priaseVideo", Boolean.class, "userId", uid, "videoId", videoid, "videoUserId", type,
                "pageSource", status, "category", 1);
    }

    /** type is the video's author. */
    @Override
    public Observable<Boolean> collectVideo(int uid, String videoid, int type, int position) {
        return ServerApi.call("collectVideo", Boolean.class, "userId", uid, "videoId", videoid, "videoUserId", type);
    }

    /** userType 0 unfollows, any other follows. */
    @Override
    public Observable<UserEasyBean> followPeople(int loginId, int userType, int accId) {
        return ServerApi.call("followPeople", UserEasyBean.class, "userId", loginId, "peopleId", accId, "type", userType);
    }

    /** videoId carries the sharing user's id, username the video's id. */
    @Override
    public Observable<Boolean> addShareVideo(int videoId, String username) {
        return ServerApi.call("addShareVideo", Boolean.class, "myId", videoId, "videoId", username);
    }

    /** videoid carries the user's id, username the video's id. */
    @Override
    public Observable<Boolean> deleteVideo(int videoid, String username) {
        return ServerApi.call("deleteVideo", Boolean.class, "myId", videoid, "videoId", username);
    }

    /** A report of the video vdoId by loginId: type is the kind of report, typeMsg the reason, uid the author. */
    @Override
    public Observable<Boolean> reportVideo(int loginId, String vdoId, String username, int type, String typeMsg, int uid) {
        return ServerApi.call("reportComment", Boolean.class, "myId", loginId, "reportId", vdoId, "commentContent", typeMsg,
                "commentAuthorId", uid, "commentId", "", "pageSource", type, "videoAuthor", uid);
    }

    @Override
    public Observable<Product> getProduct(VideoEntity event) {
        return ServerApi.call("getProduct", Product.class, "adid", event.getAdid());
    }

    @Override
    public Observable<List<VideoEntity>> getCommandVideo(int uId, int vid, int page, int count) {
        return ServerApi.call("getLittleVideoList", new TypeToken<List<VideoEntity>>() {
        }.getType(), "userId", uId, "videoId", vid, "page", page, "count", count);
    }

    @Override
    public Observable<TaskBean> doTask(int uid, int type) {
        return ServerApi.call("doTask", TaskBean.class, "userId", uid, "taskId", type);
    }

    /** videoId carries the user's id, username the video's id. */
    @Override
    public Observable<Boolean> startLook(int videoId, String username) {
        return ServerApi.call("startLook", Boolean.class, "userId", videoId, "videoId", username);
    }
}
