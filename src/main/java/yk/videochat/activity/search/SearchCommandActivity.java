/*
 * Looks people up by the text in the search field and lists the matches, each with a follow
 * button. A follow first checks for a login and shows a login dialog if there is none; otherwise
 * it sends the follow and the follow task for the current user to the presenter. showUserList
 * replaces the list on every answer, and onActionCompleted shows the followed message. showTask
 * and the loading callbacks do nothing.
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
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.PeopleTaskContract;
import yk.videochat.model.PeopleSearchModel;
import yk.videochat.presenter.PeopleSearchPresenter;
import yk.videochat.utils.ToastUtils;
import yk.videochat.utils.UserUtils;
import yk.videochat.view.LoginDialog;

/**
 * Searches people by a word; following one also does the follow task.
 */
public class SearchCommandActivity extends BaseActivity<PeopleSearchPresenter, PeopleSearchModel> implements PeopleTaskContract.PeopleTaskView {
    /** The task that following someone finishes. */
    static final int FOLLOW_TASK = 5;
    private EditText etSearch;
    private BaseQuickAdapter<UserEasyBean> adapter;

    @Override
    public int getLayoutId() {
        // Reuses the video search layout, so that layout must hold et_search, rv_result and
        // btn_search.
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
        rvResult.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<UserEasyBean>(R.layout.item_search_user, null) {
            @Override
            protected void convert(BaseViewHolder helper, final UserEasyBean item, int position) {
                helper.setText(R.id.tv_name, item.getUsername());
                // The listener is set on each bind and item is final, so a tap follows the user
                // bound to that row.
                helper.setOnClickListener(R.id.btn_follow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        follow(item);
                    }
                });
            }
        };
        rvResult.setAdapter(adapter);
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each search sends the trimmed text, 0, 20 and the follow task id; no further
                // pages are requested here.
                mPresenter.searchPeople(etSearch.getText().toString().trim(), 0, 20, FOLLOW_TASK);
            }
        });
    }

    private void follow(UserEasyBean user) {
        // Without a login neither request is sent; the dialog is shown under the tag "dialog".
        if (!UserUtils.isLogin(mContext)) {
            new LoginDialog().show(getFragmentManager(), "dialog");
            return;
        }
        int myId = UserUtils.getUser(mContext).getId();
        // doTask2 is called right after followPeople2, and nothing here waits for the follow's
        // result first.
        mPresenter.followPeople2(myId, user.getId(), 1);
        mPresenter.doTask2(myId, FOLLOW_TASK);
    }

    @Override
    public void showUserList(List<UserEasyBean> data) {
        // Each answer replaces the whole list; there is no paging.
        adapter.setNewData(data);
    }

    @Override
    public void onActionCompleted() {
        ToastUtils.showRes(R.string.followed);
    }

    @Override
    public void showTask(TaskBean taskBean) {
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
