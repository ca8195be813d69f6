package com.r0adkll.slidr;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.r0adkll.slidr.model.SlidrConfig;

/**
 * Stand-in for the Slidr library: attach() wraps the activity's content in a panel that follows
 * a swipe from the left (from the left edge only when the config says so) and finishes the
 * activity when the swipe passes a quarter of the width; a shorter swipe springs back.
 */
public class Slidr {

    /**
     * Returns nothing, unlike Slidr, whose attach gives a SlidrInterface to lock and unlock the
     * swipe; the position and scrim settings are ignored here.
     */
    public static void attach(Activity activity, SlidrConfig config) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        SliderPanel panel = new SliderPanel(activity, config);
        panel.addView(content);
        decor.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    static class SliderPanel extends FrameLayout {
        private final Activity activity;
        private final SlidrConfig config;
        private float downX;
        private float downY;
        private boolean dragging;

        SliderPanel(Context context, SlidrConfig config) {
            super(context);
            this.activity = (Activity) context;
            this.config = config;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
                float dx = ev.getX() - downX;
                boolean fromEdge = !config.edgeOnly || downX <= getWidth() * config.edgeSize;
                dragging = fromEdge && dx > 24 * getResources().getDisplayMetrics().density / config.sensitivity
                        && dx > Math.abs(ev.getY() - downY);
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!dragging && !onInterceptTouchEvent(ev)) {
                return true;
            }
            View content = getChildAt(0);
            float dx = Math.max(0, ev.getX() - downX);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    content.setTranslationX(dx);
                    break;
                case MotionEvent.ACTION_UP:
                    // A fixed quarter of the width, and swipe speed is not weighed; Slidr reads
                    // distance and velocity thresholds from the config.
                    if (dx > getWidth() / 4f) {
                        activity.finish();
                    } else {
                        content.animate().translationX(0).start();
                    }
                    dragging = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    content.animate().translationX(0).start();
                    dragging = false;
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
