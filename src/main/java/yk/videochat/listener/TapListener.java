/*
 * Turns touches on a view into two callbacks: a single tap, reported only once no second tap
 * follows, or a double tap. The GestureDetector is built on the first touch, from that view's
 * context, and reused afterwards.
 */
package yk.videochat.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that tells single taps from double taps.
 */
public class TapListener implements View.OnTouchListener {
    private final Callback callback;
    private GestureDetector detector;

    public TapListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Built lazily because the constructor gets no context.
        if (detector == null) {
            detector = new GestureDetector(v.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    callback.onSingleTap();
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    callback.onDoubleTap();
                    return true;
                }
            });
        }
        detector.onTouchEvent(event);
        // Returning true on every event keeps the whole gesture coming to this listener and keeps
        // the view's own click handling out.
        return true;
    }

    public interface Callback {
        void onSingleTap();

        void onDoubleTap();
    }
}
