/*
 * Fetches the product list in one ServerApi call with no parameters, decoding the reply's data as
 * a List<Product> through the TypeToken.
 */
package yk.videochat.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import yk.videochat.bean.Product;
import yk.videochat.contract.ProductListContract;

public class ProductListModel implements ProductListContract.Model {

    @Override
    public Observable<List<Product>> getProductList() {
        return ServerApi.call("getProductList", new TypeToken<List<Product>>() {
        }.getType());
    }
}
