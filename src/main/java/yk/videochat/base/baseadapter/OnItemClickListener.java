/*
 * Turns touches on a RecyclerView into row taps. It watches events without consuming them and
 * feeds them to a lazily built gesture detector. On a single tap up, it finds the child under the
 * finger and passes the adapter, child view and adapter position to SimpleOnItemClick.
 */
package yk.videochat.base.baseadapter;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a tap on a row of a RecyclerView whose adapter is a BaseQuickAdapter.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;

    public abstract void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        // Built on the first event, because the RecyclerView's context first becomes available
        // here.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    View child = rv.findChildViewUnder(event.getX(), event.getY());
                    if (child != null && rv.getAdapter() instanceof BaseQuickAdapter) {
                        SimpleOnItemClick((BaseQuickAdapter) rv.getAdapter(), child, rv.getChildAdapterPosition(child));
                    }
                    return true;
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        // Returning false leaves every event to the list, so scrolling and child clicks keep
        // working.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
