/*
 * Declares the model, view and presenter types for a short-video feed: loading videos and
 * comments, liking, commenting, reporting, sharing, blocking, gifts, downloads and product lookup.
 * Most actions emit a Boolean, while lists, counts and beans emit their own types. The view splits
 * outcomes by shape: showLikeResult and showVideoResult pair a result with its VideoEntity,
 * showResultWithCode and showResultWithCodes carry a list position, and onLoadEnd and onDataEnd
 * take no data at all.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.CommentBean;
import yk.videochat.bean.GiftBean;
import yk.videochat.bean.GiftOrderBean;
import yk.videochat.bean.Product;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;

public interface LittleVideoContract {

    interface LittleVideoModel extends BaseModel {

        /**
         * Takes count, videoId, page and userId together, and the emitted list fits showVideoList.
         */
        Observable<List<VideoEntity>> getLittleVideoList(int count, int videoId, int page, int userId);

        /**
         * Unlike the VideoDetailContract version, it takes no separate video id: only a comment
         * id, the paging values, the viewer and the video owner.
         */
        Observable<List<CommentBean>> getCommentList(String commentId, int page, int pageSize, int myId, int videoUserId);

        /**
         * Note the argument order, taskId before userId, which every contract in this package
         * keeps for doTask.
         */
        Observable<TaskBean> doTask(int taskId, int userId);

        //评论
        Observable<Boolean> comment(String videoId, String comment, String atUserJson, int userId, String userName, String icon, int pageSource);

        //点赞评论
        Observable<Boolean> priseComment(String commentId, int myId, int authorId);

        //举报评论
        Observable<Boolean> reportComment(int myId, String reportId, String commentContent, int commentAuthorId, String commentId, int pageSource, int videoAuthor);

        //删除自己的评论
        Observable<Boolean> delMyPostComment(int myId, String myComment, String commentId);

        //添加分享记录
        Observable<Boolean> addShareVideo(int myId, String videoId);

        //是否拉黑
        Observable<Boolean> isBlack(int myId, int peopleId, VideoEntity videoBean);

        //下载视频
        Observable<Boolean> downloadVideo(int videoId);

        //拉黑
        Observable<Boolean> addBlack(int myId, int peopleId);

        //点赞
        Observable<Boolean> priaseVideo(int userId, String videoId, int videoUserId, int pageSource, int category);

        //关注
        Observable<UserEasyBean> followPeople(int myId, int peopleId, int type);

        //开始播放视频
        Observable<Boolean> startLook(int userId, String videoId);

        //广告点击增加积分
        Observable<Integer> watchAdForPoint(int userId);

        //获取礼物列表
        Observable<List<GiftBean>> getGiftList();

        //赠送礼物
        Observable<Boolean> sendGift(int fromUserId, int toUserId, int giftId);

        //删除小视频
        Observable<Boolean> deleteVideo(int myId ,String videoId);

        //删除自己的评论
        Observable<Boolean> deleteMyComment(String comment, int userId);

        //获取礼物消息列表
        Observable<List<GiftOrderBean>> getGiftOrderList(int myId);

        //获取产品
        Observable<Product> getProduct(VideoEntity videoEntity);
    }


    interface LittleVideoView extends BaseView {

        void showLikeResult(Boolean likeResult, VideoEntity videoBean);

        /**
         * Receives the reply text together with the video, the comment it relates to and an int
         * type.
         */
        void showReplyResult(String commentText, VideoEntity videoBean, CommentBean commentBean, int type);

        void showVideoList(List<VideoEntity> videoEntityList);

        /**
         * The int type travels with the list, as in VideoDetailView.showCommentList.
         */
        void showCommentList(List<CommentBean> comments, int type);

        void showTask(TaskBean taskBean);

        void showVideoWithPosition(VideoEntity videoBean, int position);

        void showResultWithCode(boolean likeResult, int position);

        /**
         * Adds an int code to the position-based result that showResultWithCode reports.
         */
        void showResultWithCodes(boolean likeResult, int position, int code);

        /**
         * Pairs the outcome with the GiftBean involved, so the result is tied to a specific gift.
         */
        void showGiftResult(boolean result, GiftBean giftBean);

        void showVideoResult(boolean result, VideoEntity videoEntity);

        void showCount(int count);

        void showGiftCount(int count);

        void showGiftOrders(List<GiftOrderBean> giftOrderBeans);

        /**
         * Receives an int isAllowSend alongside the gift list, separate from the gifts themselves.
         */
        void showGiftList(List<GiftBean> giftBeans, int isAllowSend);

        void onLoadEnd();

        void onDataEnd();
    }


    /**
     * Fixes BasePresenter's view and model type parameters to this contract's pair and declares no
     * methods of its own.
     */
    abstract class LittleVideoPresenter extends BasePresenter<LittleVideoView, LittleVideoModel> {
    }

}
