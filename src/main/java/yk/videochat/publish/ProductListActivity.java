/*
 * Lists the ad products the presenter delivers and returns the one the user taps. Backing out
 * returns an empty Product instead, so the caller gets RESULT_OK on both paths. initView asks
 * mPresenter to load, so the presenter must already be bound through setVM. The presenter then
 * calls showProducts, which fills products and the adapter in step so that row positions line up.
 */
package yk.videochat.publish;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.R;
import yk.videochat.base.BaseActivity;
import yk.videochat.bean.Product;
import yk.videochat.contract.ProductListContract;
import yk.videochat.model.ProductListModel;
import yk.videochat.presenter.ProductListPresenter;
import yk.videochat.utils.ToastUtils;

/**
 * Lists the products a video can show as its ad; a tap answers the chosen one as "adItem".
 * Leaving with back answers an empty product (id 0), which the publish screen reads as no ad.
 */
public class ProductListActivity extends BaseActivity<ProductListPresenter, ProductListModel>
        implements ProductListContract.View2 {
    /**
     * Kept in the adapter's row order, so a click position indexes it directly.
     */
    private final List<Product> products = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_list;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        ListView list = findViewById(R.id.lv_product);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                answer(products.get(position));
            }
        });
        mPresenter.loadProducts();
    }

    /**
     * Both the item tap and the back press end here, so the caller sees RESULT_OK either way.
     */
    private void answer(Product product) {
        setResult(RESULT_OK, new Intent().putExtra("adItem", product));
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called, because answer already finishes the activity.
        answer(new Product());
    }

    @Override
    public void showProducts(List<Product> data) {
        // Appends rather than replaces, so a second delivery adds its rows after the first.
        products.addAll(data);
        for (Product product : data) {
            adapter.add(product.getTitle());
        }
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUtils.show(msg, 0);
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }
}
