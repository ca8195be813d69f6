/*
 * Shows one video's detail and comments, driving a VideoDetailPresenter and receiving its answers
 * through the VideoDetailView callbacks. The video and the first comment page are requested while
 * the presenter is set up; showVideo stores the video, which authorId, the follow button and
 * sharing depend on. Comments are paged through page, loading and lastPage: reaching the bottom
 * asks for the next page, each answer updates the flags, and a posted comment reloads every page
 * shown so far. Follows and comment praises are kept in the local database, which decides how the
 * follow button and each praise icon look.
 */
package yk.videochat.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.List;

import yk.videochat.R;
import yk.videochat.base.BaseFragment;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.CommentBean;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.VideoDetailContract;
import yk.videochat.dao.CommentPraiseDao;
import yk.videochat.dao.FollowDao;
import yk.videochat.model.VideoDetailModel;
import yk.videochat.presenter.VideoDetailPresenter;
import yk.videochat.utils.ToastUtils;
import yk.videochat.utils.UserUtils;
import yk.videochat.view.GlideCircleTransform;
import yk.videochat.view.LoginDialog;

/**
 * A video's page for the "videoId" argument: its picture, its author with a follow button, its
 * comments page by page, each to praise, and a bar to comment, collect and share it.
 */
public class DetailFragment1 extends BaseFragment<VideoDetailPresenter, VideoDetailModel>
        implements VideoDetailContract.VideoDetailView {
    /**
     * Comments per page; also the unit of the end-of-list check in showCommentList.
     */
    static final int PAGE_SIZE = 10;

    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.view_tracker)
    ImageView viewTracker;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_follower_avatar)
    ImageView ivFollowerAvatar;
    @BindView(R.id.follower_nickname)
    TextView followerNickname;
    @BindView(R.id.follower_describe)
    TextView followerDescribe;
    @BindView(R.id.ll_follower_detail)
    LinearLayout llFollowerDetail;
    @BindView(R.id.ib_if_follower)
    Button ibIfFollower;
    @BindView(R.id.rl_follower)
    RelativeLayout rlFollower;
    @BindView(R.id.recycleview_commend)
    RecyclerView recycleviewCommend;
    @BindView(R.id.txt_detail)
    RelativeLayout txtDetail;
    @BindView(R.id.rl_view_tracker)
    RelativeLayout rlViewTracker;
    @BindView(R.id.ll_commentview)
    LinearLayout llCommentview;
    @BindView(R.id.iv_comment_num)
    ImageView ivCommentNum;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.tv_star)
    ImageView tvStar;
    @BindView(R.id.rl_collect)
    RelativeLayout rlCollect;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.editText)
    EditText editText;

    private String videoId;
    private VideoEntity video;
    private BaseQuickAdapter<CommentBean> adapter;
    private FollowDao followDao;
    private CommentPraiseDao commentPraiseDao;
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    /** The last page of comments asked for; a shorter answer than the pages so far means the end. */
    private int page;
    /**
     * True from a comment request until its list arrives, so scrolling cannot ask for one page
     * twice.
     */
    private boolean loading;
    /**
     * Set once the list holds fewer comments than the pages asked for should give.
     */
    private boolean lastPage;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_detail1;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        videoId = getArguments().getString("videoId");
        // The video and the first comment page are requested together; authorId is unknown until
        // showVideo, so 0 is passed where later requests pass it.
        mPresenter.loadVideo(videoId);
        loading = true;
        mPresenter.loadComments(videoId, 0, PAGE_SIZE, UserUtils.getUser(mContext).getId(), 0);
    }

    @Override
    protected void initView() {
        followDao = new FollowDao(mContext);
        commentPraiseDao = new CommentPraiseDao(mContext);
        adapter = new BaseQuickAdapter<CommentBean>(R.layout.item_detail_comment, null) {
            @Override
            protected void convert(BaseViewHolder helper, CommentBean item, int position) {
                helper.setText(R.id.tv_comment_name, item.getUsername()).setText(R.id.tv_comment_text, item.getComment())
                        .setText(R.id.tv_comment_praise, "" + item.getPraiseNum());
                TextView praise = helper.getView(R.id.tv_comment_praise);
                // The praise icon is read from the local database for each bound row, for the
                // signed-in user.
                praise.setCompoundDrawablesWithIntrinsicBounds(commentPraiseDao.exists(item.getId(), UserUtils.getUser(mContext).getId())
                        ? R.mipmap.image_star_select : R.mipmap.image_star, 0, 0, 0);
                // The position captured at bind time goes through the presenter and comes back to
                // showResultWithCode.
                helper.setOnClickListener(R.id.tv_comment_praise, v -> praiseComment(item, position));
            }
        };
        recycleviewCommend.setLayoutManager(new LinearLayoutManager(mContext));
        recycleviewCommend.setAdapter(adapter);
        recycleviewCommend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires while scrolling down once the list cannot move further down, that is, at
                // its bottom.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMoreComments();
                }
            }
        });
        // Both back controls close the whole activity.
        View.OnClickListener back = v -> getActivity().finish();
        btnBack.setOnClickListener(back);
        ivBack.setOnClickListener(back);
        ibIfFollower.setOnClickListener(v -> toggleFollow());
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // Only a completed share is counted on the server; cancel and error do nothing.
                mPresenter.addShareCount(UserUtils.getUser(mContext).getId(), videoId);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });
    }

    /** The next page of comments, unless one is on its way or the last one has come. */
    void loadMoreComments() {
        if (!loading && !lastPage) {
            loading = true;
            // page is raised before the request, so after the first page, page 0, the next request
            // asks for page 1.
            mPresenter.loadComments(videoId, ++page, PAGE_SIZE, UserUtils.getUser(mContext).getId(), authorId());
        }
    }

    @OnClick({R.id.rl_comment, R.id.rl_collect, R.id.rl_share, R.id.editText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_comment:
                String text = editText.getText().toString().trim();
                // An empty comment is refused before the sign-in check, so a blank box shows a
                // toast rather than the login dialog.
                if (text.isEmpty()) {
                    ToastUtils.showRes(R.string.comment_empty);
                } else if (!UserUtils.isLogin(mContext)) {
                    showLoginDialog();
                } else {
                    UserEasyBean user = UserUtils.getUser(mContext);
                    mPresenter.postComment(videoId, text, user.getId(), user.getUsername(), user.getAvatar());
                }
                break;
            case R.id.rl_collect:
                if (UserUtils.isLogin(mContext)) {
                    mPresenter.collect(UserUtils.getUser(mContext).getId(), videoId, authorId());
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.rl_share:
                // Sharing needs the loaded video's URL; before showVideo the click does nothing.
                if (video != null) {
                    shareDialog.show(new ShareLinkContent.Builder().setContentUrl(Uri.parse(video.getUrl())).build());
                }
                break;
            case R.id.editText:
                // Only a signed-in user can comment.
                if (!UserUtils.isLogin(mContext)) {
                    showLoginDialog();
                }
                break;
        }
    }

    private void showLoginDialog() {
        new LoginDialog().show(getActivity().getFragmentManager(), "dialog");
    }

    private int authorId() {
        // Returns 0 while the video has not arrived.
        return video == null ? 0 : video.getUserId();
    }

    /** Praises the comment, or takes the praise back: the server turns it over. */
    private void praiseComment(CommentBean comment, int position) {
        if (UserUtils.isLogin(mContext)) {
            // The comment author's id is sent along with the comment and the praising user.
            mPresenter.praiseComment(comment.getId(), UserUtils.getUser(mContext).getId(), comment.getUid(), position);
        } else {
            showLoginDialog();
        }
    }

    /** Follows or unfollows the author, locally and on the server. */
    private void toggleFollow() {
        if (!UserUtils.isLogin(mContext)) {
            showLoginDialog();
            return;
        }
        int userId = UserUtils.getUser(mContext).getId();
        // The local row decides the current state and is changed at once, before the request; the
        // server is sent 1 to follow or 0 to unfollow.
        boolean followed = followDao.exists(video.getUserId(), userId);
        if (followed) {
            followDao.delete(video.getUserId(), userId);
        } else {
            UserEasyBean author = new UserEasyBean();
            author.setId(video.getUserId());
            author.setUsername(video.getUsername());
            followDao.insert(author);
        }
        mPresenter.follow(userId, video.getUserId(), followed ? 0 : 1);
        showFollowState();
    }

    private void showFollowState() {
        UserEasyBean user = UserUtils.getUser(mContext);
        // The button is hidden on the signed-in user's own video, and its label follows the local
        // follow row.
        ibIfFollower.setVisibility(video.getUserId() == user.getId() ? View.GONE : View.VISIBLE);
        ibIfFollower.setText(followDao.exists(video.getUserId(), user.getId()) ? R.string.is_followed : R.string.follower);
    }

    @Override
    public void showVideo(VideoEntity videoBean) {
        // Stored first, since authorId and showFollowState read it.
        video = videoBean;
        followerNickname.setText(videoBean.getUsername());
        followerDescribe.setText(videoBean.getTitle());
        Glide.with(getActivity()).load(videoBean.getPreurl()).into(viewTracker);
        Glide.with(getActivity()).load(videoBean.getAvatar()).placeholder(R.mipmap.default_avate).transform(new GlideCircleTransform(mContext)).into(ivFollowerAvatar);
        showFollowState();
    }

    /** type 0 replaces the list, type 1 adds a later page to it. */
    @Override
    public void showCommentList(List<CommentBean> list, int type) {
        if (type == 0) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        loading = false;
        // Example: with page 1 the list should hold 20 comments; 15 means the second page was
        // short, so no more are asked for. Exactly 20 leaves lastPage false, and the next, empty
        // page sets it.
        lastPage = adapter.getItemCount() < (page + 1) * PAGE_SIZE;
    }

    /** The comment is kept: the box empties and the pages shown so far come again with it. */
    @Override
    public void onRequestDone() {
        editText.setText("");
        loading = true;
        // Asks page 0 with a size covering every page shown so far, for example 30 comments when
        // page is 2, so page stays valid and the next scroll asks for page 3.
        mPresenter.loadComments(videoId, 0, (page + 1) * PAGE_SIZE, UserUtils.getUser(mContext).getId(), authorId());
    }

    @Override
    public void showResult(boolean likeResult) {
        // The result value is not read; any answer shows the collect success toast.
        ToastUtils.showRes(R.string.collect_success);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share dialog's result arrives through the activity result, and the callback manager
        // passes it to the callback registered in initView.
        callbackManager.onActivityResult(requestCode, resultCode, data);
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

    @Override
    public void showTask(TaskBean taskBean) {
    }

    /** The comment at the position is now praised by the user, or no longer. */
    @Override
    public void showResultWithCode(boolean likeResult, int position) {
        CommentBean comment = adapter.getItem(position);
        if (likeResult) {
            // insert takes the user from the sign-in, while delete is given the signed-in user's
            // id, so both reach the same row.
            commentPraiseDao.insert(comment);
        } else {
            commentPraiseDao.delete(comment.getId(), UserUtils.getUser(mContext).getId());
        }
        // The shown count moves by one and never goes below 0; for example 0 stays 0 when a praise
        // is taken back.
        comment.setPraiseNum(Math.max(0, comment.getPraiseNum() + (likeResult ? 1 : -1)));
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showCount(int count) {
    }

    @Override
    public void showShareResult(String shareResult, int position) {
    }

    @Override
    public void showVideoList(List<VideoEntity> videoEntityList) {
    }

    @Override
    public void onNoData() {
    }
}
