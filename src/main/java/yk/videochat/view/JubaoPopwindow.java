package yk.videochat.view;

import android.app.Activity;

import yk.videochat.R;
import yk.videochat.bean.CommentBean;
import yk.videochat.bean.VideoEntity;

/**
 * Report window: lists the report reasons; the chosen one goes to the CompleteListener with the
 * video and its position.
 */
public class JubaoPopwindow extends ActionWindow {
    private CompleteListener listener;

    /** The comment argument is not used: every caller reports through the listener and passes null. */
    public JubaoPopwindow(VideoEntity videoBean, CommentBean comment, Activity activity, int position) {
        super(activity, videoBean, position);
    }

    public void setOnCompleteListener(CompleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void addActions() {
        for (final String reason : activity.getResources().getStringArray(R.array.report_reasons)) {
            addAction(reason, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.complete(reason, videoBean, position);
                    }
                }
            });
        }
    }

    public interface CompleteListener {
        void complete(String desc, VideoEntity videoBean, int position);
    }
}
