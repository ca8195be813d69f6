/*
 * Shows one music's details and a three-column grid of the videos that use it, fetched PAGE_SIZE
 * at a time. initView reads musicId, takes the name from the cached video if that video uses this
 * music, then asks for the music info and for page 0. Scrolling to the bottom asks for the next
 * page. The page field is shared: the scroll listener raises it before each request, and
 * showVideoList uses it to decide whether to replace the list or append to it.
 */
package yk.videochat.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import yk.videochat.R;
import yk.videochat.base.BaseActivity;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.MusicBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.MusicVideoContract;
import yk.videochat.model.MusicVideoModel;
import yk.videochat.presenter.MusicVideoPresenter;
import yk.videochat.utils.DataCache;
import yk.videochat.utils.ToastUtils;
import yk.videochat.utils.UserUtils;

/**
 * One music ("musicId") and the videos that use it, the next page at the end of the list. The
 * video it was opened from (cached as "videoBean") names the music until the server answers.
 */
public class SearchVideoByMusicActivity extends BaseActivity<MusicVideoPresenter, MusicVideoModel> implements MusicVideoContract.MusicVideoView {
    /**
     * Sets the length of each requested page and is also the test for whether every page so far
     * came back full.
     */
    static final int PAGE_SIZE = 12;
    private ImageView ivMusicIcon;
    private TextView tvMusicName;
    private TextView tvEmpty;
    private BaseQuickAdapter<VideoEntity> adapter;
    private int musicId;
    /**
     * Holds the zero-based index of the last page requested, which starts at 0.
     */
    private int page;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_video_by_music;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        ivMusicIcon = findViewById(R.id.iv_music_icon);
        tvMusicName = findViewById(R.id.tv_music_name);
        tvEmpty = findViewById(R.id.tv_empty);
        musicId = getIntent().getIntExtra("musicId", 0);
        Object cached = DataCache.getInstance().get("videoBean");
        // The cache can hold another video or another type. Only a VideoEntity whose music equals
        // musicId supplies the name; otherwise the name waits for showMusicInfo.
        if (cached instanceof VideoEntity && ((VideoEntity) cached).getMusic() == musicId) {
            tvMusicName.setText(((VideoEntity) cached).getMusicinfo());
        }
        RecyclerView rvVideos = findViewById(R.id.rv_videos);
        rvVideos.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new BaseQuickAdapter<VideoEntity>(R.layout.item_music_video, null) {
            @Override
            protected void convert(BaseViewHolder helper, VideoEntity item, int position) {
                helper.setText(R.id.tv_title, item.getTitle());
                // Glide is asked for a thumbnail only when the video has a preview url.
                if (!TextUtils.isEmpty(item.getPreurl())) {
                    Glide.with(mContext).load(item.getPreurl()).into((ImageView) helper.getView(R.id.iv_thumb));
                }
            }
        };
        rvVideos.setAdapter(adapter);
        rvVideos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads more only on a downward scroll that has reached the end, and only if the
                // item count equals (page + 1) full pages. For example, page 1 with 24 items
                // requests page 2. A short page, such as 20 items, stops further loads. Raising
                // page before the answer arrives changes the target to 36, so repeated scroll
                // events do not resend page 2.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && adapter.getItemCount() == (page + 1) * PAGE_SIZE) {
                    mPresenter.loadVideos(UserUtils.getUser(mContext).getId(), musicId, ++page, PAGE_SIZE);
                }
            }
        });
        mPresenter.loadMusicInfo(musicId);
        mPresenter.loadVideos(UserUtils.getUser(this).getId(), musicId, page, PAGE_SIZE);
    }

    @Override
    public void showVideoList(List<VideoEntity> data) {
        // The answer to page 0 replaces the list, and later pages are appended.
        if (page == 0) {
            adapter.setNewData(data);
        } else {
            adapter.addData(data);
        }
        // The empty text is shown only when the list has no items at all after this answer.
        tvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMusicInfo(MusicBean musicBean) {
        tvMusicName.setText(musicBean.getName());
        if (!TextUtils.isEmpty(musicBean.getIcon())) {
            Glide.with(this).load(musicBean.getIcon()).into(ivMusicIcon);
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
