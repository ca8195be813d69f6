package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import rx.Observable;
import yk.videochat.baserx.ProgressSubscriber;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.VideoFollowContract;

/**
 * The follow tab's calls: the feed of followed users' videos, the followed users, the recommended
 * people, and the actions on a video or a person. Failures are logged and shown as a tip.
 */
public class FollowVideoPresenter extends VideoFollowContract.Presenter {

    public void loadFollowVideos(int userId, int page, int pageSize) {
        subscribe(mModel.getFollowVideo(page, pageSize, userId), new Done<List<VideoEntity>>() {
            @Override
            public void on(List<VideoEntity> videos) {
                mView.showFollowVideos(videos);
            }
        });
    }

    public void loadFollowers(int userId, int page, int pageSize) {
        subscribe(mModel.getFollowerList(userId, page, pageSize), new Done<List<UserEasyBean>>() {
            @Override
            public void on(List<UserEasyBean> users) {
                mView.showFollowers(users);
            }
        });
    }

    public void loadCommandPeople(int userId) {
        subscribe(mModel.getCommandPeople(userId), new Done<List<UserEasyBean>>() {
            @Override
            public void on(List<UserEasyBean> users) {
                mView.showCommandPeople(users);
            }
        });
    }

    /** status 1 follows, -1 unfollows; the view has flipped its button already. */
    public void follow(int userId, int peopleId, int status) {
        subscribe(mModel.followPeople(userId, peopleId, status), null);
    }

    /** Praises (delta 1) or takes back the praise of (delta -1) a video; the view counts itself. */
    public void praiseVideo(int userId, String videoId, int source, int videoUserId, int delta) {
        subscribe(mModel.priaseVideo(userId, videoId, source, videoUserId, delta), null);
    }

    public void collectVideo(int userId, String videoId, int videoUserId, int source) {
        subscribe(mModel.collectVideo(userId, videoId, videoUserId, source), null);
    }

    /** The owner deletes the video shown at position. */
    public void deleteVideo(int userId, String videoId, final int position) {
        subscribe(mModel.deleteVideo(userId, videoId), new Done<Boolean>() {
            @Override
            public void on(Boolean ok) {
                mView.showFollowStatus(position);
            }
        });
    }

    /** The view removes the reported row itself. */
    public void reportVideo(int userId, String username, String videoId, int authorId, String reason, int source) {
        subscribe(mModel.reportVideo(userId, videoId, username, source, reason, authorId), null);
    }

    public void addShareCount(int userId, String videoId) {
        subscribe(mModel.addShareVideo(userId, videoId), null);
    }

    public void addPlayRecord(int userId, String videoId) {
        subscribe(mModel.startLook(userId, videoId), null);
    }

    public void doTask(int userId, int taskId) {
        subscribe(mModel.doTask(userId, taskId), new Done<TaskBean>() {
            @Override
            public void on(TaskBean task) {
                mView.showTaskResult(task);
            }
        });
    }

    /** What a call does with its result. */
    private interface Done<T> {
        void on(T data);
    }

    private <T> void subscribe(Observable<T> call, final Done<T> done) {
        mRxManage.add(call.subscribe(new ProgressSubscriber<T>(mContext, false) {
            @Override
            protected void onSuccess(T data) {
                if (done != null) {
                    done.on(data);
                }
            }

            @Override
            protected void onFailure(String msg) {
                Log.e("_onError====", msg);
                mView.showErrorTip(msg);
            }
        }));
    }
}
