/*
 * Shows one user's profile and videos and can switch to another user in place through setUserId.
 * Two presenters share mModel and answer into this fragment: mPresenter loads the profile and
 * sends follow changes, and videoPresenter loads the video list. The follow state is read from a
 * local FollowDao keyed by the shown user and the signed-in user. A tap updates that record first
 * and then tells the server. load uses rootView and the adapter, so it runs only once initView has
 * built them.
 */
package yk.videochat.activity.follow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.R;
import yk.videochat.activity.LittleVideoAvtivity;
import yk.videochat.activity.mine.EditProfileActivity;
import yk.videochat.activity.mine.WalletActivity;
import yk.videochat.base.BaseFragment;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.AdBean;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.LittleVideoContract2;
import yk.videochat.contract.UserInfoContract;
import yk.videochat.dao.FollowDao;
import yk.videochat.model.PersonalCenterModel;
import yk.videochat.presenter.UserInfoPresenter;
import yk.videochat.presenter.UserVideoPresenter;
import yk.videochat.utils.DataCache;
import yk.videochat.utils.ToastUtils;
import yk.videochat.utils.UserUtils;
import yk.videochat.view.LoginDialog;

/**
 * A user's page: avatar, name, introduction, a follow button and the user's videos; a tap plays
 * them in the player. The signed-in user's own page links to the profile and the wallet instead
 * of the follow button. Used by PersonalCenterActivity and as the player's author page.
 */
public class PersonalCenterFragment extends BaseFragment<UserInfoPresenter, PersonalCenterModel>
        implements UserInfoContract.View2, LittleVideoContract2.View2, View.OnClickListener {
    /**
     * A second presenter that this fragment wires up itself. Its context and view are set in
     * initPresenter, and it is destroyed in onDestroyView.
     */
    private final UserVideoPresenter videoPresenter = new UserVideoPresenter();
    private BaseQuickAdapter<VideoEntity> adapter;
    private FollowDao followDao;
    /**
     * Holds the id of the shown user; a value of zero or less means no user, and load does
     * nothing.
     */
    private int userId;

    /**
     * Stores the id in the arguments so that it survives a recreation; onCreate reads it back.
     */
    public static PersonalCenterFragment newInstance(int userId) {
        PersonalCenterFragment fragment = new PersonalCenterFragment();
        Bundle args = new Bundle();
        args.putInt("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getArguments().getInt("userId");
        followDao = new FollowDao(getContext());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_personal_center;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // The context is assigned before setVM, so the presenter has it from its first use.
        videoPresenter.mContext = getActivity();
        videoPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        RecyclerView videos = rootView.findViewById(R.id.rv_person_videos);
        videos.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The adapter starts empty; each load clears it again before sending its requests.
        adapter = new BaseQuickAdapter<VideoEntity>(R.layout.item_music_video, new ArrayList<VideoEntity>()) {
            @Override
            protected void convert(BaseViewHolder helper, VideoEntity item, final int position) {
                helper.setText(R.id.tv_title, item.getTitle());
                Glide.with(mContext).load(item.getPreurl()).into((ImageView) helper.getView(R.id.iv_thumb));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position bound here becomes the player's start index into the list
                        // that play copies.
                        play(position);
                    }
                });
            }
        };
        videos.setAdapter(adapter);
        rootView.findViewById(R.id.tv_person_follow).setOnClickListener(this);
        rootView.findViewById(R.id.tv_edit_profile).setOnClickListener(this);
        rootView.findViewById(R.id.tv_wallet).setOnClickListener(this);
        load();
    }

    /** Shows another user; the player calls this when its video changes. */
    public void setUserId(int userId) {
        // An id equal to the one shown does nothing. Before initView the adapter is null, so the
        // new id is only stored, and initView's own call to load then uses it.
        if (this.userId != userId) {
            this.userId = userId;
            if (adapter != null) {
                load();
            }
        }
    }

    private void load() {
        // Guards against the -1 that the activities and the player pass when no user is known.
        if (userId <= 0) {
            return;
        }
        // On the signed-in user's own page the follow button is hidden and the profile and wallet
        // row is shown; any other user gets the reverse.
        boolean own = userId == UserUtils.getUser(getContext()).getId();
        rootView.findViewById(R.id.tv_person_follow).setVisibility(own ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.ll_own).setVisibility(own ? View.VISIBLE : View.GONE);
        showFollow();
        // Clears the previous user's videos so they are not shown while the new list loads.
        adapter.setNewData(new ArrayList<VideoEntity>());
        mPresenter.loadUser(userId);
        videoPresenter.loadVideos(userId, 0, 30);
    }

    private boolean isFollowed() {
        // Asks whether a record exists for the shown user and the signed-in user, in that argument
        // order; the same order is used for delete.
        return followDao.exists(userId, UserUtils.getUser(getContext()).getId());
    }

    private void showFollow() {
        ((TextView) rootView.findViewById(R.id.tv_person_follow)).setText(isFollowed() ? R.string.followed : R.string.follow);
    }

    /** The user's videos play in the player, which reads them as the "Center" list. */
    private void play(int position) {
        // Stores a copy of the current list under the key the player reads when "isfrom" is
        // "Center". Later changes to the adapter therefore do not alter the player's list.
        DataCache.getInstance().put("personCentervideoListInfo", new ArrayList<>(adapter.getData()));
        Intent intent = new Intent(getContext(), LittleVideoAvtivity.class);
        intent.putExtra("position", position);
        // The player starts at page 0 with loadmore set to false.
        intent.putExtra("page", 0);
        intent.putExtra("loadmore", false);
        intent.putExtra("isfrom", "Center");
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_person_follow:
                // A tap while signed out only opens the login dialog and leaves the follow state
                // unchanged.
                if (!UserUtils.isLogin(getContext())) {
                    new LoginDialog().show(getActivity().getFragmentManager(), "dialog");
                    break;
                }
                int me = UserUtils.getUser(getContext()).getId();
                // The local record is changed before the request is sent: a follow is removed with
                // action 0, and a missing follow is added with action 1.
                if (isFollowed()) {
                    followDao.delete(userId, me);
                    mPresenter.followUser(me, userId, 0);
                } else {
                    // The bean passed to insert has only its id set.
                    UserEasyBean user = new UserEasyBean();
                    user.setId(userId);
                    followDao.insert(user);
                    mPresenter.followUser(me, userId, 1);
                }
                // Reads the follow record again so the label matches the change just made.
                showFollow();
                break;
            case R.id.tv_edit_profile:
                startActivity(new Intent(getContext(), EditProfileActivity.class));
                break;
            case R.id.tv_wallet:
                startActivity(new Intent(getContext(), WalletActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroys the second presenter together with the view, since its answers update the
        // adapter.
        videoPresenter.onDestroy();
    }

    @Override
    public void showPersonData(UserEasyBean person) {
        // The default avatar is shown while the user's avatar loads.
        Glide.with(this).load(person.getAvatar()).placeholder(R.mipmap.default_avate)
                .into((ImageView) rootView.findViewById(R.id.iv_person_avatar));
        ((TextView) rootView.findViewById(R.id.tv_person_name)).setText(person.getNickname());
        ((TextView) rootView.findViewById(R.id.tv_person_intro)).setText(person.getSynopsis());
    }

    @Override
    public void showLittleVideos(List<VideoEntity> videos) {
        adapter.setNewData(videos);
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUtils.show(msg, 0);
    }

    /**
     * The remaining callbacks of the two view contracts have no use on this page and do nothing.
     */
    @Override
    public void login(UserEasyBean personBean) {
    }

    @Override
    public void showAdsText(List<AdBean> adBeans) {
    }

    @Override
    public void exchangeCallback(Boolean b) {
    }

    @Override
    public void showLikeStatus(int status) {
    }

    @Override
    public void showTaskResult(TaskBean taskBean) {
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void stopLoading() {
    }
}
