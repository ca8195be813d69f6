/*
 * Drives a video list screen through the model: loadVideoList hands each page to the view, and
 * countPlay reports a play and ignores its outcome. Each subscription is added to mRxManage, and
 * every subscriber is built with mContext and false, as in the other presenters.
 */
package yk.videochat.presenter;

import java.util.List;

import yk.videochat.base.BasePresenter;
import yk.videochat.baserx.ProgressSubscriber;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.ClassifyContract;

public class ClassifyPresenter extends BasePresenter<ClassifyContract.ClassifyView, ClassifyContract.ClassifyModel> {

    /** Loads one page of videos for the view; a failure shows as a tip. */
    public void loadVideoList(int page, int pageSize, int userId, int type) {
        mRxManage.add(mModel.getVideoList(page, pageSize, userId, type)
                .subscribe(new ProgressSubscriber<List<VideoEntity>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<VideoEntity> data) {
                        // The list goes to the view as received, an empty page included.
                        mView.showVideoList(data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        mView.showErrorTip(msg);
                    }
                }));
    }

    /** Counts one play of the video on the server; nothing shows either way. */
    public void countPlay(int videoUserId, String videoId) {
        mRxManage.add(mModel.countPlay(videoUserId, videoId)
                .subscribe(new ProgressSubscriber<Boolean>(mContext, false) {
                    // Empty: the play count changes nothing on screen, whether the call succeeds
                    // or fails.
                    @Override
                    protected void onSuccess(Boolean data) {
                    }

                    @Override
                    protected void onFailure(String msg) {
                    }
                }));
    }
}
