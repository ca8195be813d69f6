package yk.videochat.presenter;

import java.util.List;

import yk.videochat.baserx.ProgressSubscriber;
import yk.videochat.bean.CommentBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.VideoDetailContract;

/**
 * A video's page: the video, its comments page by page, posting a comment, following the author,
 * praising a comment, collecting and sharing. Failures go to the view as a tip.
 */
public class VideoDetailPresenter extends VideoDetailContract.VideoDetailPresenter {

    public void loadVideo(String videoId) {
        mRxManage.add(mModel.getVideoById(videoId).subscribe(new ViewSubscriber<VideoEntity>() {
            @Override
            protected void onSuccess(VideoEntity video) {
                mView.showVideo(video);
            }
        }));
    }

    /** A page of the video's comments; the view replaces its list with page 0 (type 0) and appends later ones (type 1). */
    public void loadComments(String videoId, final int page, int pageSize, int userId, int videoUserId) {
        mRxManage.add(mModel.getCommentList(videoId, "", page, pageSize, userId, videoUserId)
                .subscribe(new ViewSubscriber<List<CommentBean>>() {
                    @Override
                    protected void onSuccess(List<CommentBean> comments) {
                        mView.showCommentList(comments, page == 0 ? 0 : 1);
                    }
                }));
    }

    /** Posts a comment on the video; the view hears onRequestDone when it is kept. */
    public void postComment(String videoId, String text, int userId, String username, String avatar) {
        mRxManage.add(mModel.comment(videoId, text, "", userId, username, avatar, 0).subscribe(new ViewSubscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean ok) {
                mView.onRequestDone();
            }
        }));
    }

    /** Follows the author (type 1) or unfollows them (type 0). */
    public void follow(int userId, int authorId, int type) {
        mRxManage.add(mModel.followPeople(userId, authorId, type).subscribe(new ViewSubscriber<UserEasyBean>() {
            @Override
            protected void onSuccess(UserEasyBean author) {
            }
        }));
    }

    /** Turns the user's praise of the comment over; the view hears whether it is now praised. */
    public void praiseComment(String commentId, int userId, int authorId, final int position) {
        mRxManage.add(mModel.priseComment(commentId, userId, authorId).subscribe(new ViewSubscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean praised) {
                mView.showResultWithCode(praised, position);
            }
        }));
    }

    public void collect(int userId, String videoId, int videoUserId) {
        mRxManage.add(mModel.collectVideo(userId, videoId, videoUserId, 0).subscribe(new ViewSubscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean ok) {
                mView.showResult(ok);
            }
        }));
    }

    public void addShareCount(int userId, String videoId) {
        mRxManage.add(mModel.addShareVideo(userId, videoId).subscribe(new ViewSubscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean ok) {
            }
        }));
    }

    private abstract class ViewSubscriber<T> extends ProgressSubscriber<T> {
        ViewSubscriber() {
            super(mContext, false);
        }

        @Override
        protected void onFailure(String msg) {
            mView.showErrorTip(msg);
        }
    }
}
