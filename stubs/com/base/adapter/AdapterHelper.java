package com.base.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Stand-in for the base-adapter-helper library's AdapterHelper: one ListView row, its views by id
 * and its position in the adapter.
 */
public class AdapterHelper {
    private final View view;
    private final SparseArray<View> views = new SparseArray<>();
    int position;

    AdapterHelper(View view) {
        this.view = view;
        view.setTag(this);
    }

    public View getView() {
        return view;
    }

    public View getView(int viewId) {
        View found = views.get(viewId);
        if (found == null) {
            found = view.findViewById(viewId);
            views.put(viewId, found);
        }
        return found;
    }

    public AdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /** The row's position in the adapter. */
    public int getPosition() {
        return position;
    }
}
