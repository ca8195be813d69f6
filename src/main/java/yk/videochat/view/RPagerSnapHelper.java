package yk.videochat.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Snaps a RecyclerView one page at a time and tells its OnPageListener when the page at rest
 * changes, after a fling or after a scroll to a position.
 */
public class RPagerSnapHelper extends PagerSnapHelper {
    private OnPageListener listener;
    private int current = RecyclerView.NO_POSITION;

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                    check(rv, true);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    check(rv, true);
                }
            });
            // A layout that tells no scroll (the pager kept its place over a removed page) moves
            // the page at rest silently.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    check(recyclerView, false);
                }
            });
        }
    }

    public void setOnPageListener(OnPageListener listener) {
        this.listener = listener;
    }

    /** The page first laid out is taken silently; later pages at rest are reported when told. */
    private void check(RecyclerView rv, boolean tell) {
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        if (rv.getScrollState() != RecyclerView.SCROLL_STATE_IDLE || layoutManager == null) {
            return;
        }
        View snap = findSnapView(layoutManager);
        int page = snap == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(snap);
        if (page == RecyclerView.NO_POSITION || page == current) {
            return;
        }
        int last = current;
        current = page;
        if (last != RecyclerView.NO_POSITION && tell && listener != null) {
            listener.onPageSelector(last, page);
        }
    }

    /** Told of each new page at rest; subclasses call super first. */
    public static class OnPageListener {
        public void onPageSelector(int last, int current) {
        }
    }
}
