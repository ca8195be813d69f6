/*
 * Declares music collection calls and the two list views that show their results. Collecting and
 * removing emit only a Boolean and have no View2 callback. The collected list and the paged hot
 * list both arrive as List<MusicBean>.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.MusicBean;

public interface MusicCollectContract {
    interface Model extends BaseModel {
        // 收藏音乐
        Observable<Boolean> collectMusic(int uid, int musicId);

        // 用户收藏音乐列表
        Observable<List<MusicBean>> getCollectMusic(int uid);

        // 用户取消收藏音乐
        Observable<Boolean> removeCollectMusic(int uid, int musicId);

        // 获取官方热门音乐
        Observable<List<MusicBean>> getHotMusic(int currentPage, int pageSize);
    }

    interface View2 extends BaseView {
        // 展示官方热门音乐
        void showHotMusic(List<MusicBean> musicBeans);

        // 展示用户收藏音乐
        void showCollectMusic(List<MusicBean> musicBeans);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
    }
}
