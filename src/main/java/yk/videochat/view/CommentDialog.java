/*
 * A DialogFragment whose inputs travel in its arguments Bundle as built by newInstance: the video,
 * the comment replied to (which may be null) and the type. They are read back when the view is
 * made and when Send is tapped. The listener is a plain field that the caller sets after
 * construction.
 */
package yk.videochat.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import yk.videochat.R;
import yk.videochat.bean.CommentBean;
import yk.videochat.bean.VideoEntity;

/**
 * Input box at the bottom of the screen for a comment on a video (type 0) or a reply to a
 * comment (type 1). Send hands the text to the SendListener and closes the box.
 */
public class CommentDialog extends DialogFragment {
    private SendListener sendListener;

    /**
     * The beans go into the Bundle as Serializable; a null replyTo means a comment on the video
     * itself.
     */
    public static CommentDialog newInstance(VideoEntity videoBean, CommentBean replyTo, int type) {
        CommentDialog dialog = new CommentDialog();
        Bundle args = new Bundle();
        args.putSerializable("videoBean", videoBean);
        args.putSerializable("replyTo", replyTo);
        args.putInt("type", type);
        dialog.setArguments(args);
        return dialog;
    }

    public void setSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is requested before the view is inflated, so the dialog window gets no title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_comment, container, false);
        final EditText input = view.findViewById(R.id.et_comment);
        final CommentBean replyTo = (CommentBean) getArguments().getSerializable("replyTo");
        if (replyTo != null) {
            input.setHint(getString(R.string.reply_to, replyTo.getUsername()));
        }
        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                // Blank or whitespace-only input does nothing and leaves the dialog open.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                if (sendListener != null) {
                    sendListener.sendComment(text, (VideoEntity) getArguments().getSerializable("videoBean"),
                            replyTo, getArguments().getInt("type"));
                }
                // The dialog closes even when no listener is set, and the text is then dropped.
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Gravity and size are set here, after super.onStart(), when the dialog's window is in
        // place; this pins the box full-width to the bottom of the screen.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface SendListener {
        void sendComment(String text, VideoEntity videoBean, CommentBean replyTo, int type);
    }
}
