/*
 * Keeps a keyword and a page number and pages through search results in steps of PAGE_SIZE. The
 * search button stores the trimmed keyword, resets page to 0 and asks for the first page. The
 * scroll listener calls loadMore when the last row is visible, and loadMore asks for the next page
 * only if every page so far was full. showVideoList replaces the list for page 0 and appends
 * otherwise, so page must still hold the requested page's number when the answer arrives.
 */
package yk.videochat.activity.search;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import yk.videochat.R;
import yk.videochat.base.BaseActivity;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.VideoSearchContract;
import yk.videochat.model.VideoSearchModel;
import yk.videochat.presenter.VideoSearchPresenter;
import yk.videochat.utils.ToastUtils;

/**
 * Searches videos by a word: the first page on each search, the next one at the end of the list.
 */
public class SearchActivity extends BaseActivity<VideoSearchPresenter, VideoSearchModel> implements VideoSearchContract.VideoSearchView {
    static final int PAGE_SIZE = 10;
    private EditText etSearch;
    private BaseQuickAdapter<VideoEntity> adapter;
    /**
     * Null until the first search, which stops loadMore from sending a request before any search
     * has been made.
     */
    private String keyword;
    /**
     * Number of the last page requested; back to 0 on each new search.
     */
    private int page;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        etSearch = findViewById(R.id.et_search);
        RecyclerView rvResult = findViewById(R.id.rv_result);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvResult.setLayoutManager(layoutManager);
        adapter = new BaseQuickAdapter<VideoEntity>(R.layout.item_search_video, null) {
            @Override
            protected void convert(BaseViewHolder helper, VideoEntity item, int position) {
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_author, item.getUsername());
            }
        };
        rvResult.setAdapter(adapter);
        rvResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Also told after a layout with new rows (dy 0): a full page that fits asks too.
                if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    loadMore();
                }
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = etSearch.getText().toString().trim();
                // page is reset before the request so that its answer replaces the old results in
                // showVideoList.
                page = 0;
                mPresenter.searchVideos(keyword, page, PAGE_SIZE, 0);
            }
        });
    }

    void loadMore() {
        // More rows are asked for only when the list holds exactly (page + 1) full pages. With
        // page 0 and 10 rows, page 1 is requested; if page 1 brings 7 rows, 17 is not 20 and
        // paging stops. While a request is out, page is already raised, so repeated scroll calls
        // fail this check and send no duplicate.
        if (keyword != null && adapter.getItemCount() == (page + 1) * PAGE_SIZE) {
            // ++page raises page before the call, so both the request and showVideoList see the
            // new number.
            mPresenter.searchVideos(keyword, ++page, PAGE_SIZE, 0);
        }
    }

    @Override
    public void showVideoList(List<VideoEntity> videoEntityList) {
        // Page 0 means a new search, so its rows replace any earlier results.
        if (page == 0) {
            adapter.setNewData(videoEntityList);
        } else {
            adapter.addData(videoEntityList);
        }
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
