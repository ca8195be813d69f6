/*
 * Loads a piece of music's details and, page by page, the videos that use it; each call is
 * separate, results go straight to the view, and a failure is logged and shown as a tip.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.baserx.ProgressSubscriber;
import yk.videochat.bean.MusicBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.MusicVideoContract;

public class MusicVideoPresenter extends MusicVideoContract.MusicVideoPresenter {

    /** One page of the videos that use the music. */
    public void loadVideos(int userId, int musicId, int page, int pageSize) {
        // No end-of-list check is made here: every page, an empty one included, is passed to
        // showVideoList, so the view must judge when to stop asking for more.
        mRxManage.add(mModel.getSearchVideoByMusic(userId, musicId, page, pageSize)
                .subscribe(new ProgressSubscriber<List<VideoEntity>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<VideoEntity> data) {
                        mView.showVideoList(data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    /** The music's name and icon. */
    public void loadMusicInfo(int musicId) {
        // Runs independently of loadVideos; the view may get the music before or after the first
        // page.
        mRxManage.add(mModel.getMusicInfo(musicId)
                .subscribe(new ProgressSubscriber<MusicBean>(mContext, false) {
                    @Override
                    protected void onSuccess(MusicBean music) {
                        mView.showMusicInfo(music);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }
}
