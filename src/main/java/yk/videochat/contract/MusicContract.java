/*
 * Declares the model, view and presenter types for music search. The model pages results by
 * keyword and adds or removes a music id in a user's collection, each change emitting a Boolean.
 * The view only has showMusicList for the search results.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.MusicBean;

public interface MusicContract {
    interface MusicModel extends BaseModel {
        Observable<List<MusicBean>> getSearchMusic(String key, int curPage, int pageSize);

        Observable<Boolean> collectMusic(int myId, int musicId);

        Observable<Boolean> removeCollectMusic(int myId, int musicId);
    }

    interface MusicView extends BaseView {
        void showMusicList(List<MusicBean> data);
    }

    abstract class MusicPresenter extends BasePresenter<MusicView, MusicModel> {
    }
}
