/*
 * Sets up an RLoopRecyclerView as a vertical pager. The constructor fixes a vertical linear layout
 * and attaches one RPagerSnapHelper, and page listeners are handed on to that helper.
 */
package yk.videochat.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

/**
 * Vertical one-page-at-a-time pager over videos: installs its own layout manager and page snap.
 */
public class RExLoopRecyclerView extends RLoopRecyclerView {
    private final RPagerSnapHelper snapHelper = new RPagerSnapHelper();

    public RExLoopRecyclerView(Context context) {
        this(context, null);
    }

    public RExLoopRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Attached after the layout manager is set, so the helper can snap with it.
        snapHelper.attachToRecyclerView(this);
    }

    /**
     * Only one listener is kept, and a new one replaces the last.
     */
    public void setOnPageListener(RPagerSnapHelper.OnPageListener listener) {
        snapHelper.setOnPageListener(listener);
    }
}
