/*
 * Declares one argument-free product list fetch as an RxJava Observable, plus the View2 method
 * that takes the same List<Product>.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.Product;

public interface ProductListContract {
    interface Model extends BaseModel {
        Observable<List<Product>> getProductList();
    }

    interface View2 extends BaseView {
        void showProducts(List<Product> products);
    }
    /**
     * The qualified names refer to the same nested View2 and Model.
     */
    abstract class Presenter extends BasePresenter<ProductListContract.View2, ProductListContract.Model> {
    }
}
