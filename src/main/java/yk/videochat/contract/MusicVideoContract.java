/*
 * Declares the model, view and presenter types for a music page. The model emits one music's
 * details and pages the videos found by that music id for a viewer, matching showMusicInfo and
 * showVideoList.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.MusicBean;
import yk.videochat.bean.VideoEntity;

public interface MusicVideoContract {
    interface MusicVideoModel extends BaseModel {
        Observable<List<VideoEntity>> getSearchVideoByMusic(int userId, int musicId, int curPage, int pageSize);
        Observable<MusicBean> getMusicInfo(int musicId);
    }

    interface  MusicVideoView extends BaseView {
        void showVideoList(List<VideoEntity> data);
        void showMusicInfo(MusicBean musicBean);
    }
    abstract class MusicVideoPresenter extends BasePresenter<MusicVideoView, MusicVideoModel> {
    }
}
