/*
 * Looks up the swipe-refresh container and the list in source and stores them on the fragment.
 * unbind nulls both fields and the target, and a second unbind throws.
 */
package yk.videochat.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yk.videochat.R;
import yk.videochat.view.SwipeRefreshView;

public class ListSupportFragment_ViewBinding<T extends ListSupportFragment> implements Unbinder {
  protected T target;

  public ListSupportFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at once if either id is missing from source, so the fragment never sees a null in
    // these fields.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefresh = null;
    target.rvContent = null;

    this.target = null;
  }
}
