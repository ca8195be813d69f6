package yk.videochat.presenter;

import java.util.List;

import rx.Observable;
import yk.videochat.baserx.ProgressSubscriber;
import yk.videochat.bean.Product;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.VideoSupportContract;

/**
 * The home feed's calls: the videos of all channels or of one, follows, likes, collects, shares,
 * plays, reports, deletes, tasks and the product of an ad video. Failures go to the view as a tip.
 */
public class ListSupportPresenter extends VideoSupportContract.Presenter {

    public void loadVideos(int page, int pageSize, int userId, int sortType) {
        loadChannelVideos(0, page, pageSize, userId, sortType);
    }

    public void loadChannelVideos(int channelId, int page, int pageSize, int userId, int sortType) {
        mRxManage.add(mModel.getlistSupportVideo(userId, page, channelId, sortType, pageSize)
                .subscribe(new ViewSubscriber<List<VideoEntity>>() {
                    @Override
                    protected void onSuccess(List<VideoEntity> videos) {
                        mView.showVideos(videos);
                    }
                }));
    }

    public void doTask(int userId, int taskId) {
        mRxManage.add(mModel.doTask(userId, taskId).subscribe(new ViewSubscriber<TaskBean>() {
            @Override
            protected void onSuccess(TaskBean task) {
                mView.showTaskResult(task);
            }
        }));
    }

    /** Follows the author (type 1) or unfollows them (type -1). */
    public void follow(int userId, int authorId, int type) {
        send(mModel.followPeople(userId, type > 0 ? 1 : 0, authorId));
    }

    public void likeVideo(int userId, String videoId, int videoUserId, int source, int position) {
        send(mModel.priaseVideo(userId, videoId, videoUserId, position, source));
    }

    public void collectVideo(int userId, String videoId, int videoUserId, int position) {
        send(mModel.collectVideo(userId, videoId, videoUserId, position));
    }

    /** Deletes the user's own video; the view then drops the row at position. */
    public void deleteVideo(int userId, String videoId, final int position) {
        mRxManage.add(mModel.deleteVideo(userId, videoId).subscribe(new ViewSubscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean ok) {
                mView.showSupportStatus(position);
            }
        }));
    }

    public void report(int userId, String username, String videoId, int videoUserId, String reason, int type) {
        send(mModel.reportVideo(userId, videoId, username, type, reason, videoUserId));
    }

    public void addShareCount(int userId, String videoId) {
        send(mModel.addShareVideo(userId, videoId));
    }

    public void addPlayCount(int userId, String videoId) {
        send(mModel.startLook(userId, videoId));
    }

    /** The product an ad video advertises, kept on the video. */
    public void loadAdVideo(final VideoEntity video) {
        mRxManage.add(mModel.getProduct(video).subscribe(new ViewSubscriber<Product>() {
            @Override
            protected void onSuccess(Product product) {
                video.setProduct(product);
            }
        }));
    }

    /** A call whose answer the view does not need. */
    private <T> void send(Observable<T> call) {
        mRxManage.add(call.subscribe(new ViewSubscriber<T>() {
            @Override
            protected void onSuccess(T result) {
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
