/*
 * Fetches the list of products an ad can show and passes it to the view, logging any failure and
 * showing it as a tip.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.baserx.ProgressSubscriber;
import yk.videochat.bean.Product;
import yk.videochat.contract.ProductListContract;

public class ProductListPresenter extends ProductListContract.Presenter {

    /** Loads the products an ad can show and hands them to the view. */
    @SuppressWarnings("unchecked")
    public void loadProducts() {
        // The whole list comes back in one call; there is no page argument.
        mRxManage.add(mModel.getProductList()
                .subscribe(new ProgressSubscriber<List<Product>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<Product> data) {
                        mView.showProducts(data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }
}
