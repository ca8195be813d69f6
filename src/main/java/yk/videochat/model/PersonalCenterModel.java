package yk.videochat.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import yk.videochat.bean.AdBean;
import yk.videochat.bean.Product;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.LittleVideoContract2;
import yk.videochat.contract.UserInfoContract;

/**
 * A user's page: the user and the user's videos, with the calls both contracts name. Where the
 * player's endpoint does the same thing, the call goes there with that endpoint's parameters.
 */
public class PersonalCenterModel implements UserInfoContract.Model, LittleVideoContract2.Model {

    @Override
    public Observable<UserEasyBean> getPersonalInfo(int uid) {
        return ServerApi.call("getPersonalInfo", UserEasyBean.class, "uid", uid);
    }

    /** Only the account and the password reach the server, as in LoginModel. */
    @Override
    public Observable<UserEasyBean> Login(String zhhao, String mima, String facebook_id, String twitter_id, String google_id, int login_type, String login_id, String longitude, String latitube, String facebook_access_token, String zhifubao, String weijin_id, int huoqu) {
        return ServerApi.call("Login", UserEasyBean.class, "username", zhhao, "password", mima);
    }

    @Override
    public Observable<Boolean> addShareVideo(int uid, String videoId) {
        return ServerApi.call("addShareVideo", Boolean.class, "myId", uid, "videoId", videoId);
    }

    @Override
    public Observable<List<AdBean>> getAdsText(String type) {
        return ServerApi.call("getAdsText", new TypeToken<List<AdBean>>() {
        }.getType(), "type", type);
    }

    @Override
    public Observable<Boolean> exchange(int exchangeType, int uid) {
        return ServerApi.call("exchange", Boolean.class, "exchangeType", exchangeType, "uid", uid);
    }

    /** The user's own videos are the videos of the user like anyone else's. */
    @Override
    public Observable<List<VideoEntity>> getLittleVideoList(int uID, int callBack, int currentPage, int pageSize) {
        return getOthersLittleVideoList(uID, callBack, currentPage, pageSize, 0);
    }

    @Override
    public Observable<List<VideoEntity>> getOthersLittleVideoList(int uID, int callBack, int currentPage, int pageSize, int type) {
        return ServerApi.call("getOthersLittleVideoList", new TypeToken<List<VideoEntity>>() {
        }.getType(), "uID", uID, "currentPage", currentPage, "pageSize", pageSize, "type", type);
    }

    /** status 1 praises, -1 takes the praise back. */
    @Override
    public Observable<Boolean> priaseVideo(int uid, String videoid, int type, int position, int status) {
        return ServerApi.call("priaseVideo", Boolean.class, "userId", uid, "videoId", videoid, "pageSource", type, "category", status);
    }

    @Override
    public Observable<Boolean> collectVideo(int uid, String videoid, int type, int position) {
        return ServerApi.call("collectVideo", Boolean.class, "uid", uid, "videoid", videoid, "type", type);
    }

    @Override
    public Observable<Product> getProduct(VideoEntity event) {
        return ServerApi.call("getProduct", Product.class, "adid", event.getAdid());
    }

    /** videoid is the signed-in user's id and username the video's, as the names of the other calls read. */
    @Override
    public Observable<Boolean> deleteVideo(int videoid, String username) {
        return ServerApi.call("deleteVideo", Boolean.class, "myId", videoid, "videoId", username);
    }

    @Override
    public Observable<TaskBean> doTask(int uid, int type) {
        return ServerApi.call("doTask", TaskBean.class, "taskId", type, "userId", uid);
    }

    @Override
    public Observable<Boolean> startLook(int videoId, String username) {
        return ServerApi.call("startLook", Boolean.class, "userId", videoId, "videoId", username);
    }

    @Override
    public Observable<Boolean> reportVideo(int loginId, String vdoId, String username, int type, String typeMsg, int uid) {
        return ServerApi.call("reportComment", Boolean.class, "myId", loginId, "reportId", vdoId, "commentContent", typeMsg,
                "commentAuthorId", uid, "commentId", "", "pageSource", type, "videoAuthor", uid);
    }
}
