/*
 * Connects ClassifyTabFragment's three view fields to their layout views and clears them again.
 * The constructor looks up each id and casts it. Unbinding nulls the fields and the target, so a
 * second unbind throws.
 */
package yk.videochat.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yk.videochat.R;
import yk.videochat.view.SwipeRefreshView;

public class ClassifyTabFragment_ViewBinding<T extends ClassifyTabFragment> implements Unbinder {
  protected T target;

  public ClassifyTabFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view has the wrong
    // type. The quoted text names the field in that error.
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_content = null;
    target.refreshLayout = null;
    target.toolbar_title = null;

    this.target = null;
  }
}
