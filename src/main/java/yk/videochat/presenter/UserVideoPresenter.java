/*
 * Fetches one page of a given user's videos and passes it to the view, showing a failure as a tip.
 */
package yk.videochat.presenter;

import java.util.List;

import yk.videochat.baserx.ProgressSubscriber;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.LittleVideoContract2;

/**
 * The videos of one user, page by page.
 */
public class UserVideoPresenter extends LittleVideoContract2.Presenter {

    public void loadVideos(int uid, int page, int pageSize) {
        // The second and fifth arguments are the same fixed values on every page; only uid, page
        // and pageSize vary.
        mRxManage.add(mModel.getOthersLittleVideoList(uid, 0, page, pageSize, 1)
                .subscribe(new ProgressSubscriber<List<VideoEntity>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<VideoEntity> videos) {
                        mView.showLittleVideos(videos);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        mView.showErrorTip(msg);
                    }
                }));
    }
}
