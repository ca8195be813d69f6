/*
 * A FrameLayout that watches its own touches for double taps. For each double tap it adds a heart
 * image centred on the tap, animates the heart upward while it grows and fades, and then removes
 * it.
 */
package yk.videochat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import yk.videochat.R;

/**
 * Overlay over a video page that pops a heart where it is double-tapped. Touches still reach the
 * listener set on it.
 */
public class AnimatorLove extends FrameLayout {
    private final GestureDetector detector;

    public AnimatorLove(Context context) {
        this(context, null);
    }

    public AnimatorLove(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                addHeart(e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        detector.onTouchEvent(ev);
        // The detector only observes, and the event still goes through normal dispatch, so
        // onDoubleTap's return value does not consume it.
        return super.dispatchTouchEvent(ev);
    }

    private void addHeart(float x, float y) {
        // This is 80 dp in pixels, e.g. 160 at density 2; the heart's left edge is then x - 80,
        // which centres it on the tap.
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.ic_love);
        addView(heart, new LayoutParams(size, size));
        heart.setX(x - size / 2f);
        heart.setY(y - size / 2f);
        heart.animate().scaleX(1.5f).scaleY(1.5f).alpha(0f).translationYBy(-size).setDuration(700)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The heart is removed when its 700 ms animation ends, so repeated taps do
                        // not pile up views.
                        removeView(heart);
                    }
                }).start();
    }
}
