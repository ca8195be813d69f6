/*
 * An ActionWindow that, on each show, lists share, collect and like rows plus one of delete or
 * report. Each row is routed to the Action listener with the current video and position.
 */
package yk.videochat.view;

import android.app.Activity;

import com.facebook.share.widget.ShareDialog;

import yk.videochat.R;
import yk.videochat.bean.VideoEntity;
import yk.videochat.utils.UserUtils;

/**
 * More-actions window for a video in a list: share, collect, like, and delete for the signed-in
 * user's own video or report for anyone else's. Each goes to the Action listener.
 */
public class MoreActionWindow extends ActionWindow {
    private final ShareDialog shareDialog;
    private Action action;

    public MoreActionWindow(Activity activity, ShareDialog shareDialog, VideoEntity videoBean, int position) {
        super(activity, videoBean, position);
        this.shareDialog = shareDialog;
    }

    public void setOnActionListener(Action action) {
        this.action = action;
    }

    @Override
    protected void addActions() {
        // action is not checked for null, so setOnActionListener must run before any row is
        // tapped.
        addAction(R.string.share, new Runnable() {
            @Override
            public void run() {
                ShareWindow.share(activity, shareDialog, videoBean);
                // The listener is told only after the share has been started.
                action.addShareNum(videoBean);
            }
        });
        addAction(R.string.collect, new Runnable() {
            @Override
            public void run() {
                action.collect(videoBean, position);
            }
        });
        addAction(R.string.star, new Runnable() {
            @Override
            public void run() {
                action.star(videoBean, position);
            }
        });
        // The video's user id is compared with the signed-in user's id. When signed out, getUser
        // gives id -1, so a video with any other user id offers report instead of delete.
        if (videoBean.getUserId() == UserUtils.getUser(activity).getId()) {
            addAction(R.string.delete, new Runnable() {
                @Override
                public void run() {
                    action.deletevideo(videoBean, position);
                }
            });
        } else {
            addAction(R.string.jubao, new Runnable() {
                @Override
                public void run() {
                    action.jubao(videoBean, position);
                }
            });
        }
    }

    /**
     * Every callback except addShareNum gets the position given at construction or by setPosition.
     */
    public interface Action {
        void addShareNum(VideoEntity videoBean);

        void collect(VideoEntity videoBean, int position);

        void star(VideoEntity videoBean, int position);

        void deletevideo(VideoEntity videoBean, int position);

        void jubao(VideoEntity videoBean, int position);
    }
}
