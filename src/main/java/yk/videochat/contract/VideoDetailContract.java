/*
 * Declares the model, view and presenter types for a video detail screen: loading a video by id
 * and related videos by classify, paging comments, and acting on the video, its comments and its
 * author. Actions such as collect, like, report, share and block emit a Boolean, while
 * getVideoById, getProduct and doTask emit their own beans. The view receives results plainly,
 * with a list position, or as the bare signals onRequestDone and onNoData.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.CommentBean;
import yk.videochat.bean.Product;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;

public interface VideoDetailContract {

    interface VideoDetailModel extends BaseModel {

        Observable<Boolean> collectVideo(int userId, String videoId, int videoUserId,int pageSource);

        Observable<Boolean> priaseVideo(int userId, String videoId, int videoUserId,int pageSource,int category);

        Observable<Boolean> deleteMyComment(String comment, int userId);

        Observable<Boolean> comment(String videoId, String comment, String atUserJson, int userId, String userName, String icon,int pageSource);

        Observable<Boolean> priseComment(String commentId, int myId, int authorId);

        Observable<Boolean> reportComment(int myId, String reportId, String commentContent, int commentAuthorId, String commentId, int pageSource, int videoAuthor);

        Observable<Boolean> delMyPostComment( int myId,String myComment,String commentId);

        Observable<Boolean> reportVideo(int myId, String videoId, String reason, int videoUserId, String des,int pageSource);

        /**
         * Takes both the video id and a comment id, unlike the LittleVideoContract version, which
         * has only the comment id.
         */
        Observable<List<CommentBean>> getCommentList(String videoId,String commentId, int page, int pageSize, int myId, int videoUserId);

        Observable<Boolean> addShareVideo(int myId, String videoId);

        Observable<Boolean> addBlack(int userId, int blackUserId);

        /**
         * Takes two user ids only, whereas LittleVideoContract's isBlack also passes the
         * VideoEntity.
         */
        Observable<Boolean> isBlack(int userId, int blackUserId);

        Observable<UserEasyBean> followPeople(int myId, int peopleId, int type);

        Observable<VideoEntity> getVideoById(String videoId);

        Observable<TaskBean> doTask(int taskId, int userId);

        /**
         * Pages videos of a classify value for a viewer with curPage and pageSize, also passing
         * the current videoId.
         */
        Observable<List<VideoEntity>> getVideoListByClassy(int videoId, int classify, int curPage, int pageSize, int myId);

        Observable<Boolean> startLook(int userId, String videoId);

        Observable<Product> getProduct(VideoEntity videoEntity);
    }


    interface VideoDetailView extends BaseView {

        void showResult(boolean likeResult);

        void showTask(TaskBean taskBean);

        void showCommentList(List<CommentBean> list, int type);

        void showVideo(VideoEntity videoBean);

        /**
         * Reports a Boolean outcome together with the list position it applies to.
         */
        void showResultWithCode(boolean likeResult, int position);

        void showCount(int count);

        /**
         * Receives the share result as a String with a list position, although addShareVideo
         * itself emits a Boolean.
         */
        void showShareResult(String shareResult, int position);

        void showVideoList(List<VideoEntity> videoEntityList);

        void onRequestDone();

        void onNoData();
    }


    abstract class VideoDetailPresenter extends BasePresenter<VideoDetailView, VideoDetailModel> {
    }
}
