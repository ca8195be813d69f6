/*
 * Declares the model, view and presenter types for exchanging products. The model emits the
 * product list and a Boolean outcome for an exchange by user and product id, matching
 * showProductList and showExchangeResult.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.Exchange;

public interface ExchangeContract {
    interface ExchangeModel extends BaseModel {
        Observable<List<Exchange>> getProductList();
        Observable<Boolean> exchange(int userId, int exchangeId);
    }

    interface ExchangeView extends BaseView {
        void showProductList(List<Exchange> exchangeList);
        void showExchangeResult(Boolean result);
    }

    abstract class ExchangePresenter extends BasePresenter<ExchangeView, ExchangeModel> {
    }
}
