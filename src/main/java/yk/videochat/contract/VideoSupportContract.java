/*
 * Declares a video feed screen with per-video actions. Model returns RxJava Observables for a
 * paged feed, a recommended feed, single-video actions, following, a linked Product and task
 * completion. View2 receives the video list, an int status, a TaskBean or a no-data signal. The
 * abstract Presenter binds both as BasePresenter's type arguments.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.Product;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;

public interface VideoSupportContract {
    /**
     * followPeople here takes loginId, userType and accId, unlike VideoFollowContract's
     * followPeople, which takes loginId, accId and status. getlistSupportVideo puts pageSize last,
     * after userType and flag.
     */
    interface Model extends BaseModel {
        // 获取视频列表
        Observable<List<VideoEntity>> getlistSupportVideo(int uid, int currentPage, int userType, int flag, int pageSize);

        // 视频点赞功能
        Observable<Boolean> priaseVideo(int uid, String videoid, int type, int position, int status);

        // 视频收藏功能
        Observable<Boolean> collectVideo(int uid, String videoid, int type, int position);

        // 视频关注功能
        Observable<UserEasyBean> followPeople(int loginId, int userType, int accId);

        // 视频分享
        Observable<Boolean> addShareVideo(int userId, String videoId);

        // 作品删除
        Observable<Boolean> deleteVideo(int userId, String videoId);

        // 视频举报
        Observable<Boolean> reportVideo(int loginId, String vdoId, String username, int type, String typeMsg, int uid);

        // 获取关联商品内容
        Observable<Product> getProduct(VideoEntity videoEntity);

        // 获取业务推荐视频
        Observable<List<VideoEntity>> getCommandVideo(int uId, int vid, int page, int count);

        // 完成任务功能
        Observable<TaskBean> doTask(int uid, int type);

        // 追加播放量
        Observable<Boolean> startLook(int userId, String videoId);
    }

    /**
     * Both Model list calls emit List<VideoEntity>, the type that showVideos takes.
     */
    interface View2 extends BaseView {
        // 视频列表
        void showVideos(List<VideoEntity> videos);

        // 任务完成情况查看
        void showTaskResult(TaskBean taskBean);

        // 返回点赞、正反馈状态
        void showSupportStatus(int status);

        // 空数据或数据不全时候返回
        void showEmpty();
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
    }
}
