package yk.videochat.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import yk.videochat.R;
import yk.videochat.bean.VideoEntity;
import yk.videochat.utils.PrefUtils;
import yk.videochat.utils.TimeUtils;
import yk.videochat.utils.ToastUtils;
import yk.videochat.utils.UserUtils;

/**
 * Share window for one video: share the link, copy it, and (unless only sharing is asked for)
 * download the video and, for videos of 15 s or less, make a duet with it. Download and duet go
 * to their listeners and show only when one is set.
 */
public class ShareWindow extends ActionWindow {
    private final ShareDialog shareDialog;
    private boolean onlyShare;
    private CompleteVideoListener completeVideoListener;
    private DownloadVideoListener downloadVideoListener;

    public ShareWindow(Activity activity, ShareDialog shareDialog, VideoEntity videoBean) {
        super(activity, videoBean, 0);
        this.shareDialog = shareDialog;
    }

    public void setCompleteVideoListener(CompleteVideoListener listener) {
        this.completeVideoListener = listener;
    }

    public void setmDownloadVideoListener(DownloadVideoListener listener) {
        this.downloadVideoListener = listener;
    }

    public void showMoreWindow(View anchor, int y, boolean onlyShare) {
        this.onlyShare = onlyShare;
        showMoreWindow(anchor, y);
    }

    @Override
    protected void addActions() {
        addAction(R.string.share, new Runnable() {
            @Override
            public void run() {
                share(activity, shareDialog, videoBean);
            }
        });
        addAction(R.string.copy_link, new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("link", videoBean.getUrl()));
                ToastUtils.showRes(R.string.link_copied);
            }
        });
        if (!onlyShare && downloadVideoListener != null) {
            addAction(R.string.download, new Runnable() {
                @Override
                public void run() {
                    downloadVideoListener.downloadVideo(videoBean);
                }
            });
        }
        if (!onlyShare && completeVideoListener != null && TimeUtils.toSeconds(videoBean.getDuration()) <= 15) {
            addAction(R.string.duet, new Runnable() {
                @Override
                public void run() {
                    completeVideoListener.takeComplete(videoBean);
                }
            });
        }
    }

    /**
     * Shares the video's link. The signed-in user's id and the video's id are kept under "userId"
     * and "videoId" for the share's result to count.
     */
    static void share(Activity activity, ShareDialog shareDialog, VideoEntity videoBean) {
        PrefUtils.putInt("userId", UserUtils.getUser(activity).getId());
        PrefUtils.putString("videoId", videoBean.getId());
        shareDialog.show(new ShareLinkContent.Builder().setContentUrl(Uri.parse(videoBean.getUrl())).build());
    }

    public interface CompleteVideoListener {
        /** Makes a duet with the video. */
        void takeComplete(VideoEntity videoBean);
    }

    public interface DownloadVideoListener {
        void downloadVideo(VideoEntity videoBean);
    }
}
