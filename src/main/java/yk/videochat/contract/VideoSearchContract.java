/*
 * Declares the model, view and presenter types for a video search. The model pages videos matching
 * the words and a type, emitting a list that fits the single showVideoList callback.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.VideoEntity;

public interface VideoSearchContract {
    interface VideoSearchModel extends BaseModel {
        Observable<List<VideoEntity>> getSearchVideoList(String words, int type, int curPage, int pageSize);
    }

    interface VideoSearchView extends BaseView {
        void showVideoList(List<VideoEntity> videoEntityList);
    }

    abstract class VideoSearchPresenter extends BasePresenter<VideoSearchView, VideoSearchModel> {
    }
}
