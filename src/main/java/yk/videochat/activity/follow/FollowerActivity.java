/*
 * Lists the users the signed-in user follows, loaded once with the arguments 0 and 100. The follow
 * state of each row is kept only on this screen in unfollowed: an id that is absent shows
 * "followed" and an id that is present shows "follow". A tap toggles the id, sends the matching
 * request and redraws the row. The presenter's completion callback changes nothing here.
 */
package yk.videochat.activity.follow;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import yk.videochat.R;
import yk.videochat.base.BaseActivity;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.FanListContract;
import yk.videochat.model.FanListModel;
import yk.videochat.presenter.FanListPresenter;
import yk.videochat.utils.ToastUtils;
import yk.videochat.utils.UserUtils;

/**
 * The users the signed-in user follows. Each row's button unfollows, or follows again; a tap on the
 * name opens the user's page.
 */
public class FollowerActivity extends BaseActivity<FanListPresenter, FanListModel> implements FanListContract.FanListView {
    /** The users unfollowed on this screen. */
    private final Set<Integer> unfollowed = new HashSet<>();
    private BaseQuickAdapter<UserEasyBean> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_follower;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        mPresenter.loadFollowers(UserUtils.getUser(mContext).getId(), 0, 100);
    }

    @Override
    public void initView() {
        RecyclerView rv = findViewById(R.id.rv_follower);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<UserEasyBean>(R.layout.item_search_user, null) {
            @Override
            protected void convert(final BaseViewHolder helper, final UserEasyBean user, int position) {
                helper.setText(R.id.tv_name, user.getUsername());
                // Every listed user starts as followed; only a tap on this screen marks one as
                // unfollowed.
                helper.setText(R.id.btn_follow, getString(unfollowed.contains(user.getId()) ? R.string.follow : R.string.followed));
                helper.setOnClickListener(R.id.btn_follow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // add returns true when the id was absent, meaning the user was followed
                        // and is now unfollowed. If it returns false the id was already present,
                        // so it is removed to mark the user followed again.
                        boolean following = unfollowed.add(user.getId());
                        if (!following) {
                            unfollowed.remove(user.getId());
                        }
                        // Sends 0 for an unfollow and 1 for a follow. For example, a first tap on
                        // user 7 adds 7 and sends 0; a second tap removes 7 and sends 1.
                        mPresenter.follow(UserUtils.getUser(mContext).getId(), user.getId(), following ? 0 : 1);
                        // Rebinds this row so that convert reads the updated set and shows the new
                        // label.
                        notifyItemChanged(helper.getAdapterPosition());
                    }
                });
                helper.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the row's user as "userBean", the extra that
                        // PersonalCenterActivity reads first for the id.
                        startActivity(new Intent(mContext, PersonalCenterActivity.class).putExtra("userBean", user));
                    }
                });
            }
        };
        rv.setAdapter(adapter);
    }

    @Override
    public void showUserList(List<UserEasyBean> data) {
        adapter.setNewData(data);
    }

    /**
     * Nothing is needed on completion, because the label already changed when the button was
     * tapped.
     */
    @Override
    public void onActionCompleted() {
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
