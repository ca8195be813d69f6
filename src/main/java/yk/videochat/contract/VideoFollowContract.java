/*
 * Declares a followed-videos screen. Model returns RxJava Observables for the paged followed feed,
 * for actions on one video, for following a user, and for follower and recommended-user lists.
 * View2 receives each list, an int status, a TaskBean and a no-data signal. The abstract Presenter
 * fixes View2 and Model as BasePresenter's type arguments.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;

public interface VideoFollowContract {
    /**
     * Argument order differs between the paged calls: getFollowVideo puts page and pageCount
     * before uid, while getFollowerList puts loginId first. followPeople emits a UserEasyBean
     * rather than a Boolean.
     */
    interface Model extends BaseModel {
        // 获取关注视频列表
        Observable<List<VideoEntity>> getFollowVideo(int page, int pageCount, int uid);
        // 视频点赞功能
        Observable<Boolean> priaseVideo(int uid, String videoid, int type, int position, int status);
        // 视频收藏功能
        Observable<Boolean> collectVideo(int uid, String videoid, int type, int position);
        // 视频关注功能
        Observable<UserEasyBean> followPeople(int loginId, int accId, int status);
        // 分享功能
        Observable<Boolean> addShareVideo(int userId, String videoId);
        // 作品删除
        Observable<Boolean> deleteVideo(int userId, String videoId);
        // 视频举报
        Observable<Boolean> reportVideo(int loginId, String vdoId, String username, int type, String typeMsg, int uid);
        // 完成特定任务
        Observable<TaskBean> doTask(int uid, int type);
        // 追加播放量
        Observable<Boolean> startLook(int userId, String videoId);
        // 获取关注者列表
        Observable<List<UserEasyBean>> getFollowerList(int loginId, int page, int pageCount);
        // 获取推荐列表
        Observable<List<UserEasyBean>> getCommandPeople(int loginId);
    }
    /**
     * showFollowers and showCommandPeople both take List<UserEasyBean>, so the compiler cannot
     * catch the two being swapped when results are wired. showEmpty carries no data.
     */
    interface View2 extends BaseView {
        // 返回 关注视频列表
        void showFollowVideos(List<VideoEntity> videos);
        // 点赞、正反馈
        void showFollowStatus(int status);
        // 任务完成情况
        void showTaskResult(TaskBean taskBean);
        // 返回跟随者列表
        void showFollowers(List<UserEasyBean> followerBeans);
        // 返回推荐用户列表
        void showCommandPeople(List<UserEasyBean> recommendBeans);
        // 空数据或数据不全时候返回
        void showEmpty();
    }
    abstract class Presenter extends BasePresenter<View2, Model> {
    }
}
