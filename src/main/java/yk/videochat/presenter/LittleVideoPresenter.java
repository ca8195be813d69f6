package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.baserx.ProgressSubscriber;
import yk.videochat.bean.CommentBean;
import yk.videochat.bean.GiftBean;
import yk.videochat.bean.GiftOrderBean;
import yk.videochat.bean.Product;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.LittleVideoContract;
import yk.videochat.utils.UserUtils;

/**
 * The short-video player's calls: the feed, comments and replies, praises, follows, shares,
 * plays, reports, gifts, products, downloads and tasks. Failures are logged and shown as a tip.
 */
public class LittleVideoPresenter extends LittleVideoContract.LittleVideoPresenter {

    /** The next page of the feed; type goes to the model's second slot. */
    public void loadVideoList(int userId, int page, int pageSize, int type) {
        mRxManage.add(mModel.getLittleVideoList(pageSize, type, page, userId)
                .subscribe(new ViewSubscriber<List<VideoEntity>>() {
                    @Override
                    protected void onSuccess(List<VideoEntity> data) {
                        mView.showVideoList(data);
                        // An empty page is the end of the list: the view stops asking for more.
                        if (data.isEmpty()) {
                            mView.onDataEnd();
                        }
                        mView.onLoadEnd();
                    }
                }));
    }

    /** Comments of a video (type 0, id is the video's) or replies to a comment (type 1, id is the comment's). */
    public void loadComments(String id, int userId, final int type, int page, int pageSize) {
        mRxManage.add(mModel.getCommentList(id, page, pageSize, userId, 0)
                .subscribe(new ViewSubscriber<List<CommentBean>>() {
                    @Override
                    protected void onSuccess(List<CommentBean> data) {
                        mView.showCommentList(data, type);
                    }
                }));
    }

    /**
     * Posts a comment on the video (type 0) or a reply to parentId (type 1). The view gets the
     * text, the video and replyTo, whose replies it reloads.
     */
    public void postComment(String videoId, String parentId, final String text, int userId, String username, String avatar,
                            final VideoEntity video, final CommentBean replyTo, final int type) {
        String target = type == 1 && parentId != null ? parentId : videoId;
        mRxManage.add(mModel.comment(target, text, "", userId, username, avatar, type)
                .subscribe(new ViewSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean ok) {
                        mView.showReplyResult(text, video, replyTo, type);
                    }
                }));
    }

    /** Whether the video's author has blacklisted the user; the view posts the comment if not. */
    public void checkCommentAllowed(int userId, int videoUserId, final VideoEntity video) {
        mRxManage.add(mModel.isBlack(userId, videoUserId, video)
                .subscribe(new ViewSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean black) {
                        mView.showVideoResult(black, video);
                    }
                }));
    }

    /** The video's owner deletes a comment on it; the first page of comments is shown again. */
    public void deleteComment(final int userId, final String videoId, String commentId) {
        mRxManage.add(mModel.delMyPostComment(userId, videoId, commentId)
                .subscribe(new ViewSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean ok) {
                        loadComments(videoId, userId, 0, 0, 10);
                    }
                }));
    }

    /** The author deletes their own comment, shown at position. */
    public void deleteMyComment(String commentId, int userId, final int position) {
        mRxManage.add(mModel.deleteMyComment(commentId, userId)
                .subscribe(new ViewSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean ok) {
                        mView.showCount(position);
                    }
                }));
    }

    /** The owner deletes the video shown at position. */
    public void deleteVideo(int userId, String videoId, final int position) {
        mRxManage.add(mModel.deleteVideo(userId, videoId)
                .subscribe(new ViewSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean ok) {
                        mView.showResultWithCode(ok, position);
                    }
                }));
    }

    /**
     * Reports a video (type 0) or a comment (type 1) with the user's text. The view removes the
     * reported row itself.
     */
    public void report(int userId, String username, String videoId, int authorId, String desc, int type, int position) {
        mRxManage.add(mModel.reportComment(userId, videoId, desc, authorId, "", type, type == 0 ? authorId : 0)
                .subscribe(new ViewSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean ok) {
                    }
                }));
    }

    /** A report of the given type (2: a user) with no text. */
    public void reportUser(int userId, int type) {
        mRxManage.add(mModel.reportComment(userId, "", "", 0, "", type, 0)
                .subscribe(new ViewSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean ok) {
                    }
                }));
    }

    /**
     * Praises (delta 1) or takes back the praise of (delta -1) a comment; the server turns the
     * user's praise over, and the view counts itself.
     */
    public void praiseComment(String commentId, int delta, int userId) {
        mRxManage.add(mModel.priseComment(commentId, userId, 0)
                .subscribe(new ViewSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean ok) {
                    }
                }));
    }

    /** Praises (delta 1) or takes back the praise of (delta -1) a video; the view counts itself. */
    public void praiseVideo(int userId, String videoId, int source, int videoUserId, int delta) {
        mRxManage.add(mModel.priaseVideo(userId, videoId, videoUserId, source, delta)
                .subscribe(new ViewSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean ok) {
                    }
                }));
    }

    /** Follows (type 1) or unfollows (type 0) the author; the view has hidden its button. */
    public void followUser(int userId, int authorId, int type) {
        mRxManage.add(mModel.followPeople(userId, authorId, type)
                .subscribe(new ViewSubscriber<UserEasyBean>() {
                    @Override
                    protected void onSuccess(UserEasyBean author) {
                    }
                }));
    }

    /** Counts a play of the video. */
    public void addPlayRecord(int userId, String videoId) {
        mRxManage.add(mModel.startLook(userId, videoId)
                .subscribe(new ViewSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean ok) {
                    }
                }));
    }

    /** Counts a share of the video. */
    public void updateShareCount(int userId, String videoId) {
        mRxManage.add(mModel.addShareVideo(userId, videoId)
                .subscribe(new ViewSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean ok) {
                    }
                }));
    }

    /** Finishes a task (2 share, 3 comment, 4 rewarded video, 5 follow, 6 like, 9 ad click) for the user. */
    public void completeTask(int userId, int taskId) {
        mRxManage.add(mModel.doTask(taskId, userId)
                .subscribe(new ViewSubscriber<TaskBean>() {
                    @Override
                    protected void onSuccess(TaskBean task) {
                        mView.showTask(task);
                    }
                }));
    }

    /** The points for a watched ad; the view gets the user's new total. */
    public void claimAdReward(int userId) {
        mRxManage.add(mModel.watchAdForPoint(userId)
                .subscribe(new ViewSubscriber<Integer>() {
                    @Override
                    protected void onSuccess(Integer points) {
                        mView.showGiftCount(points);
                    }
                }));
    }

    /** Whether the video may be downloaded; the view downloads it if so. */
    public void checkDownload(int userId, final VideoEntity video) {
        mRxManage.add(mModel.downloadVideo(Integer.parseInt(video.getId()))
                .subscribe(new ViewSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean allowed) {
                        mView.showLikeResult(allowed, video);
                    }
                }));
    }

    /** The gifts, and 1 if the signed-in user may send one to targetUserId (not to themselves). */
    public void loadGifts(final int targetUserId) {
        mRxManage.add(mModel.getGiftList()
                .subscribe(new ViewSubscriber<List<GiftBean>>() {
                    @Override
                    protected void onSuccess(List<GiftBean> gifts) {
                        mView.showGiftList(gifts, targetUserId != UserUtils.getUser(mContext).getId() ? 1 : 0);
                    }
                }));
    }

    /** The gifts targetUserId has received, the largest first. */
    public void loadGiftRank(int targetUserId) {
        mRxManage.add(mModel.getGiftOrderList(targetUserId)
                .subscribe(new ViewSubscriber<List<GiftOrderBean>>() {
                    @Override
                    protected void onSuccess(List<GiftOrderBean> orders) {
                        mView.showGiftOrders(orders);
                    }
                }));
    }

    /** Sends a gift; false when the sender has too few points. */
    public void sendGift(int fromUserId, int toUserId, int giftId, final GiftBean gift) {
        mRxManage.add(mModel.sendGift(fromUserId, toUserId, giftId)
                .subscribe(new ViewSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean sent) {
                        mView.showGiftResult(sent, gift);
                    }
                }));
    }

    /** The product a video advertises; the view fills the row at position. */
    public void loadProduct(final VideoEntity video, final int position) {
        mRxManage.add(mModel.getProduct(video)
                .subscribe(new ViewSubscriber<Product>() {
                    @Override
                    protected void onSuccess(Product product) {
                        video.setProduct(product);
                        mView.showVideoWithPosition(video, position);
                    }
                }));
    }

    /** The calls here show no loading dialog and report a failure as a tip. */
    private abstract class ViewSubscriber<T> extends ProgressSubscriber<T> {
        ViewSubscriber() {
            super(mContext, false);
        }

        @Override
        protected void onFailure(String msg) {
            Log.e("_onError====", msg);
            mView.showErrorTip(msg);
        }
    }
}
