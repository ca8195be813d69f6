/*
 * Finds each required view of the fragment's layout in source, stores it on the target, and hooks
 * three of them to target.onViewClicked through debouncing listeners. All binding happens once, in
 * the constructor. unbind then nulls every target field, detaches the three listeners and drops
 * the target, so it can be called only once.
 */
package yk.videochat.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yk.videochat.R;
import yk.videochat.view.SwipeRefreshView;

/**
 * Binds ExploreTabFragment1's annotated views and routes the two search entries and the followed
 * users' header to onViewClicked.
 */
public class ExploreTabFragment1_ViewBinding<T extends ExploreTabFragment1> implements Unbinder {
  /**
   * Nulled at the end of unbind; a null here is how a second unbind is caught.
   */
  protected T target;

  /**
   * Held here as well as on the target so unbind can still reach the view to detach its listener;
   * the same goes for the next two fields.
   */
  private View searchView;

  private View searchCommentView;

  private View followerContentView;

  /**
   * target is final because the anonymous listeners capture it. Each findRequired call throws if
   * its id is missing from source, so a layout without one of these views fails here rather than
   * later on a null field.
   */
  public ExploreTabFragment1_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llCommentFollower = Utils.findRequiredViewAsType(source, R.id.ll_comment_follower, "field 'llCommentFollower'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    searchView = view;
    // All three listeners pass the clicked view on, which is how onViewClicked tells them apart.
    // Debouncing drops a quick repeat click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCommand = Utils.findRequiredViewAsType(source, R.id.tv_command, "field 'tvCommand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search_comment, "field 'tvSearchComment' and method 'onViewClicked'");
    target.tvSearchComment = Utils.castView(view, R.id.tv_search_comment, "field 'tvSearchComment'", TextView.class);
    searchCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycleFollower = Utils.findRequiredViewAsType(source, R.id.recycle_follower, "field 'recycleFollower'", RecyclerView.class);
    target.recycleCommend = Utils.findRequiredViewAsType(source, R.id.recycle_commend, "field 'recycleCommend'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_follower_content, "field 'llFollowerContent' and method 'onViewClicked'");
    target.llFollowerContent = Utils.castView(view, R.id.ll_follower_content, "field 'llFollowerContent'", LinearLayout.class);
    followerContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainRecycler = Utils.findRequiredViewAsType(source, R.id.main_recycler, "field 'mainRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshView.class);
    target.imArrow = Utils.findRequiredViewAsType(source, R.id.im_arrow, "field 'imArrow'", ImageView.class);
    target.llFollowerView = Utils.findRequiredViewAsType(source, R.id.ll_follower_view, "field 'llFollowerView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llCommentFollower = null;
    target.tvSearch = null;
    target.tvCommand = null;
    target.tvSearchComment = null;
    target.recycleFollower = null;
    target.recycleCommend = null;
    target.llFollowerContent = null;
    target.mainRecycler = null;
    target.refreshLayout = null;
    target.imArrow = null;
    target.llFollowerView = null;

    // Removing the listeners lets go of the anonymous classes that hold the fragment.
    searchView.setOnClickListener(null);
    searchView = null;
    searchCommentView.setOnClickListener(null);
    searchCommentView = null;
    followerContentView.setOnClickListener(null);
    followerContentView = null;

    this.target = null;
  }
}
