/*
 * Lists the items that can be exchanged and sends an exchange request when an item's button is
 * tapped, then reports the boolean outcome as a toast. initPresenter asks for the products, and
 * showProductList puts them into the adapter that initView builds. Each request carries the
 * signed-in user's id and the tapped item's id.
 */
package yk.videochat.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import yk.videochat.R;
import yk.videochat.base.BaseActivity;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.Exchange;
import yk.videochat.contract.ExchangeContract;
import yk.videochat.model.ExchangeModel;
import yk.videochat.presenter.ExchangePresenter;
import yk.videochat.utils.ToastUtils;
import yk.videochat.utils.UserUtils;

/**
 * Items the user can exchange for points; a tap on an item's button exchanges it.
 */
public class ExchangeActivity extends BaseActivity<ExchangePresenter, ExchangeModel> implements ExchangeContract.ExchangeView {
    private BaseQuickAdapter<Exchange> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        mPresenter.loadProducts();
    }

    @Override
    public void initView() {
        // The adapter starts with no data, and showProductList replaces it through setNewData.
        adapter = new BaseQuickAdapter<Exchange>(R.layout.item_exchange, null) {
            @Override
            protected void convert(BaseViewHolder helper, final Exchange item, int position) {
                helper.setText(R.id.tv_exchange_name, item.getName());
                helper.setText(R.id.tv_exchange_point, getString(R.string.point_cost, item.getPoint()));
                helper.setOnClickListener(R.id.bt_exchange, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each row's listener captures its own item, so the request names that
                        // item's id. The user id is read when the button is tapped.
                        mPresenter.exchange(UserUtils.getUser(mContext).getId(), item.getId());
                    }
                });
            }
        };
        RecyclerView rvExchange = findViewById(R.id.rv_exchange);
        rvExchange.setLayoutManager(new LinearLayoutManager(this));
        rvExchange.setAdapter(adapter);
    }

    @Override
    public void showProductList(List<Exchange> exchangeList) {
        adapter.setNewData(exchangeList);
    }

    @Override
    public void showExchangeResult(Boolean result) {
        // Boolean.TRUE.equals treats a null result like false, so a missing answer shows the
        // failure text instead of failing on unboxing.
        ToastUtils.showRes(Boolean.TRUE.equals(result) ? R.string.exchange_success : R.string.exchange_failed);
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUtils.show(msg, 0);
    }
}
