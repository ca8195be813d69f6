/*
 * loadProducts fetches the exchangeable items for the view, and exchange sends one exchange and
 * passes the Boolean result to the view. Both add their subscription to mRxManage and route
 * failures through fail, which logs them and shows the tip.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.baserx.ProgressSubscriber;
import yk.videochat.bean.Exchange;
import yk.videochat.contract.ExchangeContract;

/**
 * Items to exchange for points, and exchanging one.
 */
public class ExchangePresenter extends ExchangeContract.ExchangePresenter {

    public void loadProducts() {
        mRxManage.add(mModel.getProductList().subscribe(new ProgressSubscriber<List<Exchange>>(mContext, false) {
            @Override
            protected void onSuccess(List<Exchange> data) {
                mView.showProductList(data);
            }

            @Override
            protected void onFailure(String msg) {
                fail(msg);
            }
        }));
    }

    public void exchange(int userId, int exchangeId) {
        // The view gets the result even when it is false; only a failed call goes to fail.
        mRxManage.add(mModel.exchange(userId, exchangeId).subscribe(new ProgressSubscriber<Boolean>(mContext, false) {
            @Override
            protected void onSuccess(Boolean data) {
                mView.showExchangeResult(data);
            }

            @Override
            protected void onFailure(String msg) {
                fail(msg);
            }
        }));
    }

    /**
     * Shared failure path, so both calls log under the same tag before the tip is shown.
     */
    private void fail(String msg) {
        Log.e("_onError====", msg);
        mView.showErrorTip(msg);
    }
}
