/*
 * Row holder that caches each child view by id on its first lookup. Its chained setters all go
 * through that cache, so binding a recycled row again skips findViewById.
 */
package yk.videochat.base.baseadapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * One row of a BaseQuickAdapter, with its views found once.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id. A null lookup result is stored, but it still reads as a miss the next
     * time, so the search runs again.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // This cast is unchecked. Asking for the wrong view type fails with ClassCastException
        // where the result is used, not here.
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
