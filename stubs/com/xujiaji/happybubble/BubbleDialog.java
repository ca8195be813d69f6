package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for happybubble's BubbleDialog: a dialog shown next to the view it was opened from
 * (setClickedView), on the side setPosition names, with no dimming.
 */
public class BubbleDialog extends Dialog {
    private View clickedView;
    private Position position = Position.BOTTOM;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setClickedView(View view) {
        clickedView = view;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setPosition(Position position) {
        this.position = position;
        return (T) this;
    }

    /**
     * Places the window only; no bubble with an arrow is drawn, unlike happybubble, which wraps
     * the content in a BubbleLayout.
     */
    @Override
    public void show() {
        Window window = getWindow();
        if (window != null && clickedView != null) {
            int[] at = new int[2];
            clickedView.getLocationOnScreen(at);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = position == Position.LEFT ? Math.max(0, at[0] - clickedView.getWidth())
                    : position == Position.RIGHT ? at[0] + clickedView.getWidth() : at[0];
            params.y = position == Position.TOP ? Math.max(0, at[1] - clickedView.getHeight())
                    : position == Position.BOTTOM ? at[1] + clickedView.getHeight() : at[1];
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        super.show();
    }

    public enum Position {
        LEFT, TOP, RIGHT, BOTTOM
    }
}
