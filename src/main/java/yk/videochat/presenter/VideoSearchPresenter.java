/*
 * Runs a paged video search by keyword and type through the model. The subscription is added to
 * mRxManage. The resulting list goes to showVideoList, while a failure is logged and shown with
 * showErrorTip.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.baserx.ProgressSubscriber;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.VideoSearchContract;

public class VideoSearchPresenter extends VideoSearchContract.VideoSearchPresenter {

    @SuppressWarnings("unchecked")
    public void searchVideos(String keyword, int page, int pageSize, int type){
        // The model takes keyword, type, page and page size, in that order, which differs from
        // this method's parameter order.
        mRxManage.add((mModel).getSearchVideoList(keyword, type, page, pageSize)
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
}
