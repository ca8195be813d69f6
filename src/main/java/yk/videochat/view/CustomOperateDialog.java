package yk.videochat.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xujiaji.happybubble.BubbleDialog;

import yk.videochat.R;
import yk.videochat.bean.VideoEntity;
import yk.videochat.utils.UserUtils;

/**
 * Bubble with one action for a video, opened beside the view that was tapped. For a video it
 * reads "Delete" on the signed-in user's own video and "Report" otherwise; for a commenter it
 * reads "Report user". The click goes to the listener with the video.
 */
public class CustomOperateDialog extends BubbleDialog {
    private final VideoEntity videoBean;
    private OnClickCustomButtonListener listener;

    public CustomOperateDialog(Context context, VideoEntity videoBean, boolean isVideo) {
        super(context);
        this.videoBean = videoBean;
        setContentView(R.layout.dialog_custom_operate);
        TextView button = findViewById(R.id.tv_operate);
        if (!isVideo) {
            button.setText(R.string.report_user);
        } else if (videoBean.getUserId() == UserUtils.getUser(context).getId()) {
            button.setText(R.string.delete);
        } else {
            button.setText(R.string.jubao);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CustomOperateDialog.this.videoBean);
                }
            }
        });
    }

    public void setClickListener(OnClickCustomButtonListener listener) {
        this.listener = listener;
    }

    public interface OnClickCustomButtonListener {
        void onClick(VideoEntity videoBean);
    }
}
