/*
 * Gathers the short-video player's server calls: the video feed, comments and their likes, reports
 * and deletes, shares, blocks, follows, gifts, ad products and tasks. Each method is one
 * ServerApi.call with the endpoint name, the reply type and the arguments as name/value pairs, and
 * it returns that call's Observable as it is. Nothing is kept between calls. List replies go
 * through a TypeToken so their element type survives erasure.
 */
package yk.videochat.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import yk.videochat.bean.CommentBean;
import yk.videochat.bean.GiftBean;
import yk.videochat.bean.GiftOrderBean;
import yk.videochat.bean.Product;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.LittleVideoContract;

public class DouyinModel implements LittleVideoContract.LittleVideoModel {

    @Override
    public Observable<List<VideoEntity>> getLittleVideoList(int count, int videoId, int page, int userId) {
        return ServerApi.call("getLittleVideoList", new TypeToken<List<VideoEntity>>() {
        }.getType(), "count", count, "videoId", videoId, "page", page, "userId", userId);
    }

    @Override
    public Observable<List<CommentBean>> getCommentList(String commentId, int page, int pageSize, int myId, int videoUserId) {
        return ServerApi.call("getCommentList", new TypeToken<List<CommentBean>>() {
        }.getType(), "commentId", commentId, "page", page, "pageSize", pageSize, "myId", myId, "videoUserId", videoUserId);
    }

    @Override
    public Observable<TaskBean> doTask(int taskId, int userId) {
        // The endpoint and argument order are the same as in DailyTaskModel and FanListModel.
        return ServerApi.call("doTask", TaskBean.class, "taskId", taskId, "userId", userId);
    }

    @Override
    public Observable<Boolean> comment(String videoId, String comment, String atUserJson, int userId, String userName, String icon, int pageSource) {
        // The author's name and icon are sent along with the text and the mentioned users' JSON
        // string.
        return ServerApi.call("comment", Boolean.class, "videoId", videoId, "comment", comment, "atUserJson", atUserJson,
                "userId", userId, "userName", userName, "icon", icon, "pageSource", pageSource);
    }

    @Override
    public Observable<Boolean> priseComment(String commentId, int myId, int authorId) {
        // Sends the liker's id and authorId together with the comment id.
        return ServerApi.call("priseComment", Boolean.class, "commentId", commentId, "myId", myId, "authorId", authorId);
    }

    @Override
    public Observable<Boolean> reportComment(int myId, String reportId, String commentContent, int commentAuthorId, String commentId, int pageSource, int videoAuthor) {
        // commentAuthorId and videoAuthor are separate slots, so a report carries both whoever
        // wrote the comment and whoever posted the video.
        return ServerApi.call("reportComment", Boolean.class, "myId", myId, "reportId", reportId, "commentContent", commentContent,
                "commentAuthorId", commentAuthorId, "commentId", commentId, "pageSource", pageSource, "videoAuthor", videoAuthor);
    }

    @Override
    public Observable<Boolean> delMyPostComment(int myId, String myComment, String commentId) {
        // Both the comment's text and its id are sent.
        return ServerApi.call("delMyPostComment", Boolean.class, "myId", myId, "myComment", myComment, "commentId", commentId);
    }

    @Override
    public Observable<Boolean> addShareVideo(int myId, String videoId) {
        // The user goes under the name myId here, while startLook and priaseVideo send it as
        // userId.
        return ServerApi.call("addShareVideo", Boolean.class, "myId", myId, "videoId", videoId);
    }

    @Override
    public Observable<Boolean> isBlack(int myId, int peopleId, VideoEntity videoBean) {
        return ServerApi.call("isBlack", Boolean.class, "myId", myId, "peopleId", peopleId);
    }

    @Override
    public Observable<Boolean> downloadVideo(int videoId) {
        return ServerApi.call("downloadVideo", Boolean.class, "videoId", videoId);
    }

    @Override
    public Observable<Boolean> addBlack(int myId, int peopleId) {
        // isBlack sends the same two names, myId and peopleId, to its own endpoint.
        return ServerApi.call("addBlack", Boolean.class, "myId", myId, "peopleId", peopleId);
    }

    @Override
    public Observable<Boolean> priaseVideo(int userId, String videoId, int videoUserId, int pageSource, int category) {
        // category goes alongside pageSource. The home feed's model always sends it as 1.
        return ServerApi.call("priaseVideo", Boolean.class, "userId", userId, "videoId", videoId, "videoUserId", videoUserId,
                "pageSource", pageSource, "category", category);
    }

    /** The same endpoint as the other follow buttons: type 0 unfollows, any other follows. */
    @Override
    public Observable<UserEasyBean> followPeople(int myId, int peopleId, int type) {
        return ServerApi.call("followPeople", UserEasyBean.class, "userId", myId, "peopleId", peopleId, "type", type);
    }

    @Override
    public Observable<Boolean> startLook(int userId, String videoId) {
        return ServerApi.call("startLook", Boolean.class, "userId", userId, "videoId", videoId);
    }

    @Override
    public Observable<Integer> watchAdForPoint(int userId) {
        // The reply is read as an Integer, not as a Boolean like most calls here.
        return ServerApi.call("watchAdForPoint", Integer.class, "userId", userId);
    }

    @Override
    public Observable<List<GiftBean>> getGiftList() {
        return ServerApi.call("getGiftList", new TypeToken<List<GiftBean>>() {
        }.getType());
    }

    @Override
    public Observable<Boolean> sendGift(int fromUserId, int toUserId, int giftId) {
        return ServerApi.call("sendGift", Boolean.class, "fromUserId", fromUserId, "toUserId", toUserId, "giftId", giftId);
    }

    @Override
    public Observable<Boolean> deleteVideo(int myId, String videoId) {
        return ServerApi.call("deleteVideo", Boolean.class, "myId", myId, "videoId", videoId);
    }

    @Override
    public Observable<Boolean> deleteMyComment(String comment, int userId) {
        // The comment parameter carries the comment's id and is sent as commentId.
        // delMyPostComment, by contrast, sends the text and the id under separate names.
        return ServerApi.call("deleteMyComment", Boolean.class, "commentId", comment, "userId", userId);
    }

    @Override
    public Observable<List<GiftOrderBean>> getGiftOrderList(int myId) {
        return ServerApi.call("getGiftOrderList", new TypeToken<List<GiftOrderBean>>() {
        }.getType(), "myId", myId);
    }

    @Override
    public Observable<Product> getProduct(VideoEntity productBean) {
        // Reads the ad id off the video, so a null productBean throws here before any call is
        // made.
        return ServerApi.call("getProduct", Product.class, "adid", productBean.getAdid());
    }
}
