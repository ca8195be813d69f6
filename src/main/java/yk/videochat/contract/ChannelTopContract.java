/*
 * Groups one screen's three roles. Model returns RxJava Observables of channels and of top posts,
 * View2 takes the same two list types, and the abstract Presenter binds both as BasePresenter's
 * type arguments.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.Channel;
import yk.videochat.bean.TopPostData;

public interface ChannelTopContract {
    interface Model extends BaseModel {
        // 获取频道列表
        Observable<List<Channel>> getData(int uid);

        // 请求最热视频
        Observable<List<TopPostData>> getTopVideo(String strLat);

    }

    interface View2 extends BaseView {
        // 展示频道列表
        void showChannels(List<Channel> channels);

        // 展示最热视频
        void showTopVideos(List<TopPostData> videos);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
    }
}
