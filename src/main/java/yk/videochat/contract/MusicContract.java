package yk.videochat.contract;

import java.util.List;

import rx.d_2;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.MusicBean;

/**
 * Model, view and presenter for music; the abstract presenter binds MusicView to MusicModel.
 */
public interface MusicContract {
    interface MusicModel extends BaseModel {
        d_2<List<MusicBean>> getSearchMusic(String key, int curPage, int pageSize);

        d_2<Boolean> collectMusic(int myId, int musicId);

        d_2<Boolean> removeCollectMusic(int myId, int musicId);
    }

    interface MusicView extends BaseView {
        void showMusicList(List<MusicBean> data);
    }

    abstract class MusicPresenter extends BasePresenter<MusicView, MusicModel> {
    }
}
