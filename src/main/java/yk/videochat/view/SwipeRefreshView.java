/*
 * Adds load-more to a pull-to-refresh layout. After a layout, it hooks a scroll listener onto the
 * first RecyclerView or AbsListView child, and scrolls then check whether the list has hit its
 * end. A successful check sets loading before calling the listener, so later scrolls stay quiet
 * until the caller clears it with setLoading(false).
 */
package yk.videochat.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * A SwipeRefreshLayout whose list (a RecyclerView or a ListView child) also loads more: pulled
 * down it refreshes, scrolled to its end it asks its OnLoadMoreListener for the next page, once,
 * until setLoading(false).
 */
public class SwipeRefreshView extends SwipeRefreshLayout {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;
    /** The fewest items the list must hold before its end loads more. */
    private int itemCount;
    /**
     * The child being watched, which is null until a layout finds a list child.
     */
    private View list;

    public SwipeRefreshView(Context context) {
        super(context);
    }

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Retried on each layout while no list child has been found; once one is found, its
        // listener is added only that once.
        if (list == null) {
            watchList();
        }
    }

    private void watchList() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                list = child;
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        // Only downward scrolls (dy > 0) are checked, so scrolling back up never
                        // triggers a load.
                        if (dy > 0 && adapter != null) {
                            loadMoreAtEnd(adapter.getItemCount());
                        }
                    }
                });
                return;
            }
            if (child instanceof AbsListView) {
                list = child;
                ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // This callback carries no direction, so a load is only considered once
                        // the first visible row is past 0, not while the list sits at its top.
                        if (firstVisibleItem > 0) {
                            loadMoreAtEnd(totalItemCount);
                        }
                    }
                });
                return;
            }
        }
    }

    private void loadMoreAtEnd(int count) {
        // Every condition must hold: a listener is set, no load or refresh is running, and the
        // list is non-empty. It must also hold at least itemCount items and be unable to scroll
        // further down. For example, with itemCount 10 a list of 6 never loads more.
        if (onLoadMoreListener != null && !loading && !isRefreshing() && count > 0 && count >= itemCount
                && !list.canScrollVertically(1)) {
            loading = true;
            onLoadMoreListener.onLoadMore();
        }
    }
}
