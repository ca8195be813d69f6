/*
 * Builds a title-less dialog from dialog_tips with a message and one or two buttons. The
 * constructor wires each button to dismiss first and then call the matching listener method. The
 * setters only change texts and outside-touch cancelling.
 */
package yk.videochat.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import yk.videochat.R;

/**
 * Message with a left and a right button (or the right one alone); each button closes the
 * dialog and tells the listener.
 */
public class TipsDialog extends Dialog {
    private final TextView message;
    private final TextView left;
    private final TextView right;

    public TipsDialog(Context context, boolean singleButton, boolean cancelable, final OnButtonClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tips);
        // When false, the back key does not close the dialog.
        setCancelable(cancelable);
        message = findViewById(R.id.tv_tips_message);
        left = findViewById(R.id.tv_tips_left);
        right = findViewById(R.id.tv_tips_right);
        // With singleButton the left button is GONE, so only onRightButtonClick can be reached by
        // a button.
        left.setVisibility(singleButton ? View.GONE : View.VISIBLE);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs; with a null listener the button only closes
                // the dialog.
                dismiss();
                if (listener != null) {
                    listener.onLeftButtonClick();
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onRightButtonClick();
                }
            }
        });
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setLeftButtonName(int textRes) {
        left.setText(textRes);
    }

    public void setRightButtonName(int textRes) {
        right.setText(textRes);
    }

    public void setCancelableOnTouchMenuOutside(boolean cancelable) {
        // Passing true also makes the dialog cancelable, even if the constructor was given false.
        setCanceledOnTouchOutside(cancelable);
    }

    public interface OnButtonClickListener {
        void onLeftButtonClick();

        void onRightButtonClick();
    }
}
