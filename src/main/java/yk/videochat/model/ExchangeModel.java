/*
 * Lists the items that can be exchanged and asks the server to exchange one of them for a user;
 * each is a single server call.
 */
package yk.videochat.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import yk.videochat.bean.Exchange;
import yk.videochat.contract.ExchangeContract;

public class ExchangeModel implements ExchangeContract.ExchangeModel {

    /** Named apart from the ad products' getProductList on the server. */
    @Override
    public Observable<List<Exchange>> getProductList() {
        return ServerApi.call("getExchangeList", new TypeToken<List<Exchange>>() {
        }.getType());
    }

    @Override
    public Observable<Boolean> exchange(int userId, int exchangeId) {
        // The endpoint is exchangeItem, not the method's own name.
        return ServerApi.call("exchangeItem", Boolean.class, "userId", userId, "exchangeId", exchangeId);
    }
}
