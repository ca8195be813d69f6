/*
 * A PopupWindow base whose body is a list of text rows filled by subclasses. init() inflates the
 * layout and must run before showMoreWindow. showMoreWindow clears the rows, asks addActions for a
 * fresh set bound to the current videoBean and position, and shows the window at the bottom. The
 * setters let one window be reused for another list item between shows.
 */
package yk.videochat.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import yk.videochat.R;
import yk.videochat.bean.VideoEntity;

/**
 * Popup at the bottom of the screen listing text actions for one video, with Cancel below them.
 * Subclasses add their actions each time the window is shown; an action closes the window.
 */
public abstract class ActionWindow extends PopupWindow {
    protected final Activity activity;
    protected VideoEntity videoBean;
    protected int position;
    /**
     * The container the rows are added to; it is null until init() runs.
     */
    private LinearLayout actions;

    ActionWindow(Activity activity, VideoEntity videoBean, int position) {
        super(activity);
        this.activity = activity;
        this.videoBean = videoBean;
        this.position = position;
    }

    public void init() {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_actions, null);
        actions = view.findViewById(R.id.ll_actions);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background, with focus and outside touch turned on, lets a tap outside the
        // window or the back key close it.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setVideoBean(VideoEntity videoBean) {
        this.videoBean = videoBean;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void showMoreWindow(View anchor, int y) {
        // Rows are rebuilt on every show, so a delete-or-report choice follows the video that is
        // set now.
        actions.removeAllViews();
        addActions();
        showAtLocation(anchor, Gravity.BOTTOM, 0, y);
    }

    /** Adds this window's actions for videoBean. */
    protected abstract void addActions();

    protected void addAction(CharSequence text, final Runnable action) {
        TextView item = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_action, actions, false);
        item.setText(text);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window closes before the action runs, so a window or dialog the action opens
                // is not covered by this one.
                dismiss();
                action.run();
            }
        });
        actions.addView(item);
    }

    protected void addAction(int textRes, Runnable action) {
        addAction(activity.getString(textRes), action);
    }
}
