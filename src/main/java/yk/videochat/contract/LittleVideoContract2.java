/*
 * Declares a user video list together with actions on single videos. Model returns RxJava
 * Observables for paged lists and for per-video actions, most of which emit only a Boolean. View2
 * receives the list, an int like status and the TaskBean from doTask. The abstract Presenter binds
 * both as BasePresenter's type arguments.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.Product;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.VideoEntity;

public interface LittleVideoContract2 {
    /**
     * Both list queries take the same uID, callBack, currentPage and pageSize ints, and the query
     * for other users adds a type int. Only priaseVideo takes a status.
     */
    interface Model extends BaseModel {
        // 获取用户的视频列表
        Observable<List<VideoEntity>> getLittleVideoList( int uID, int callBack, int currentPage, int pageSize);
        // 获取他人用户的视频列表
        Observable<List<VideoEntity>> getOthersLittleVideoList( int uID, int callBack, int currentPage, int pageSize , int type);
        // 视频点赞功能
        Observable<Boolean> priaseVideo(int uid, String videoid, int type, int position, int status);
        // 视频收藏功能
        Observable<Boolean> collectVideo(int uid, String videoid, int type, int position);
        // 获取关联商品内容
        Observable<Product> getProduct(VideoEntity videoEntity);
        // 作品删除
        Observable<Boolean> deleteVideo(int userId, String videoId);
        // 完成任务
        Observable<TaskBean> doTask(int uid, int type);
        // 记录访问量
        Observable<Boolean> startLook(int userId, String videoId);
        // 视频举报
        Observable<Boolean> reportVideo(int loginId, String vdoId, String username, int type, String typeMsg, int uid);

    }
    interface View2 extends BaseView {
        // 展示视频数据
        void showLittleVideos(List<VideoEntity> videos);
        // 展示当前点赞状态
        void showLikeStatus(int status);
        // 任务完成情况
        void showTaskResult(TaskBean taskBean);
    }
    abstract class Presenter extends BasePresenter<View2, Model> {
    }
}
