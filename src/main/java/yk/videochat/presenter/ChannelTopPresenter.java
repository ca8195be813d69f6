/*
 * Two loaders each subscribe to one model Observable and add the subscription to mRxManage; on
 * success the data goes straight to the view, and both use ViewSubscriber, which turns any failure
 * into the view's error tip.
 */
package yk.videochat.presenter;

import java.util.List;

import yk.videochat.baserx.ProgressSubscriber;
import yk.videochat.bean.Channel;
import yk.videochat.bean.TopPostData;
import yk.videochat.contract.ChannelTopContract;

/** Loads the home screen's channels and its pinned videos. */
public class ChannelTopPresenter extends ChannelTopContract.Presenter {

    public void loadChannels(int userId) {
        mRxManage.add(mModel.getData(userId).subscribe(new ViewSubscriber<List<Channel>>() {
            @Override
            protected void onSuccess(List<Channel> channels) {
                mView.showChannels(channels);
            }
        }));
    }

    public void loadTopVideos(String lat) {
        mRxManage.add(mModel.getTopVideo(lat).subscribe(new ViewSubscriber<List<TopPostData>>() {
            @Override
            protected void onSuccess(List<TopPostData> videos) {
                mView.showTopVideos(videos);
            }
        }));
    }

    /**
     * Inner, not static, so it can read mContext when built and mView when a call fails;
     * subclasses supply only onSuccess.
     */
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
