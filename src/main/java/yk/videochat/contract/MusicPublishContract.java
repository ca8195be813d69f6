/*
 * Declares a single publish call that sends a music entry's fields as Strings and two ints and
 * emits a MusicBean, which View2 receives through showPublishedMusic.
 */
package yk.videochat.contract;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.MusicBean;

public interface MusicPublishContract {
    interface Model extends BaseModel {
        // 用户发布音乐
        Observable<MusicBean> publishMusic(String time, String singer, String musicName, String musicPath, String tharr, int uid, int id);
    }

    interface View2 extends BaseView {
        // 展示用户刚发布的音乐
        void showPublishedMusic(MusicBean music);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
    }
}
