/*
 * Each method maps its arguments onto one ServerApi call, so the returned Observable posts on io,
 * delivers on the main thread and fails with a ServerException carrying the server's msg when the
 * reply's code is not 0. Boolean answers are the reply's data decoded as is. reportVideo goes
 * through reportComment rather than an endpoint of its own, and getVideoListByClassy uses the
 * getlistSupportVideo endpoint.
 */
package yk.videochat.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import yk.videochat.bean.CommentBean;
import yk.videochat.bean.Product;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.VideoDetailContract;

/** A video's page: the video, its comments, and the actions on both, each one server call. */
public class VideoDetailModel implements VideoDetailContract.VideoDetailModel {

    @Override
    public Observable<Boolean> collectVideo(int userId, String videoId, int videoUserId, int pageSource) {
        // Sends userId and videoId under these names, while the user page's collectVideo reaches
        // the same endpoint as uid and videoid.
        return ServerApi.call("collectVideo", Boolean.class, "userId", userId, "videoId", videoId, "videoUserId", videoUserId);
    }

    @Override
    public Observable<Boolean> priaseVideo(int userId, String videoId, int videoUserId, int pageSource, int category) {
        // category carries the direction of the praise; the user page's model sends its status the
        // same way, 1 to praise and -1 to take it back.
        return ServerApi.call("priaseVideo", Boolean.class, "userId", userId, "videoId", videoId, "videoUserId", videoUserId,
                "pageSource", pageSource, "category", category);
    }

    @Override
    public Observable<Boolean> deleteMyComment(String comment, int userId) {
        // The comment argument is the comment's id and goes out as commentId.
        return ServerApi.call("deleteMyComment", Boolean.class, "commentId", comment, "userId", userId);
    }

    @Override
    public Observable<Boolean> comment(String videoId, String comment, String atUserJson, int userId, String userName, String icon, int pageSource) {
        // ServerApi turns every value into text with String.valueOf, so a null userName, icon or
        // atUserJson reaches the server as the text null rather than being left out.
        return ServerApi.call("comment", Boolean.class, "videoId", videoId, "comment", comment, "atUserJson", atUserJson,
                "userId", userId, "userName", userName, "icon", icon, "pageSource", pageSource);
    }

    @Override
    public Observable<Boolean> priseComment(String commentId, int myId, int authorId) {
        // myId is sent with the comment's id and its author's id; the Boolean is the reply's data.
        return ServerApi.call("priseComment", Boolean.class, "commentId", commentId, "myId", myId, "authorId", authorId);
    }

    @Override
    public Observable<Boolean> reportComment(int myId, String reportId, String commentContent, int commentAuthorId, String commentId, int pageSource, int videoAuthor) {
        // All seven arguments go out under their own names; reportVideo below also comes through
        // here, so a change to this call changes video reports too.
        return ServerApi.call("reportComment", Boolean.class, "myId", myId, "reportId", reportId, "commentContent", commentContent,
                "commentAuthorId", commentAuthorId, "commentId", commentId, "pageSource", pageSource, "videoAuthor", videoAuthor);
    }

    @Override
    public Observable<Boolean> delMyPostComment(int myId, String myComment, String commentId) {
        // Unlike deleteMyComment, this names the user myId and sends the comment's text along with
        // its id.
        return ServerApi.call("delMyPostComment", Boolean.class, "myId", myId, "myComment", myComment, "commentId", commentId);
    }

    /** reason is the report's text, des the reporting user's name. */
    @Override
    public Observable<Boolean> reportVideo(int myId, String videoId, String reason, int videoUserId, String des, int pageSource) {
        // Maps a video report onto a comment report: videoId becomes reportId, reason the
        // commentContent, videoUserId both commentAuthorId and videoAuthor, and commentId is
        // empty.
        return reportComment(myId, videoId, reason, videoUserId, "", pageSource, videoUserId);
    }

    /** The replies to commentId, or with none given the comments of videoId. */
    @Override
    public Observable<List<CommentBean>> getCommentList(String videoId, String commentId, int page, int pageSize, int myId, int videoUserId) {
        // Both cases share the one commentId parameter: with commentId null or empty and videoId
        // v1 the server gets commentId=v1, otherwise it gets commentId itself.
        return ServerApi.call("getCommentList", new TypeToken<List<CommentBean>>() {
        }.getType(), "commentId", commentId == null || commentId.isEmpty() ? videoId : commentId, "page", page,
                "pageSize", pageSize, "myId", myId, "videoUserId", videoUserId);
    }

    @Override
    public Observable<Boolean> addShareVideo(int myId, String videoId) {
        // Same endpoint and parameter names as the user page's addShareVideo.
        return ServerApi.call("addShareVideo", Boolean.class, "myId", myId, "videoId", videoId);
    }

    @Override
    public Observable<Boolean> addBlack(int userId, int blackUserId) {
        // userId goes out as myId and blackUserId as peopleId; isBlack below sends the same pair.
        return ServerApi.call("addBlack", Boolean.class, "myId", userId, "peopleId", blackUserId);
    }

    @Override
    public Observable<Boolean> isBlack(int userId, int blackUserId) {
        // The answer is the reply's data decoded as a Boolean.
        return ServerApi.call("isBlack", Boolean.class, "myId", userId, "peopleId", blackUserId);
    }

    /** type 0 unfollows, any other follows. */
    @Override
    public Observable<UserEasyBean> followPeople(int myId, int peopleId, int type) {
        // myId goes out under the name userId.
        return ServerApi.call("followPeople", UserEasyBean.class, "userId", myId, "peopleId", peopleId, "type", type);
    }

    @Override
    public Observable<VideoEntity> getVideoById(String videoId) {
        // Decodes a single VideoEntity, not a list, from the reply's data.
        return ServerApi.call("getVideoById", VideoEntity.class, "videoId", videoId);
    }

    @Override
    public Observable<TaskBean> doTask(int taskId, int userId) {
        return ServerApi.call("doTask", TaskBean.class, "taskId", taskId, "userId", userId);
    }

    /** The videos of the channel classify; videoId is not needed for that. */
    @Override
    public Observable<List<VideoEntity>> getVideoListByClassy(int videoId, int classify, int curPage, int pageSize, int myId) {
        // classify is sent as channel, myId as uid and the page as currentPage, where the search
        // calls use page.
        return ServerApi.call("getlistSupportVideo", new TypeToken<List<VideoEntity>>() {
        }.getType(), "uid", myId, "currentPage", curPage, "channel", classify, "pageSize", pageSize);
    }

    @Override
    public Observable<Boolean> startLook(int userId, String videoId) {
        return ServerApi.call("startLook", Boolean.class, "userId", userId, "videoId", videoId);
    }

    @Override
    public Observable<Product> getProduct(VideoEntity videoEntity) {
        // getAdid is called before ServerApi builds the request, so a null videoEntity throws here
        // at once instead of arriving through the Observable.
        return ServerApi.call("getProduct", Product.class, "adid", videoEntity.getAdid());
    }
}
