/*
 * Connects DetailFragment1's view fields to the inflated layout. It also sends clicks on the
 * comment, collect and share rows and on the edit text to one handler, target.onViewClicked. The
 * four clickable views are kept in fields of their own so unbind can detach their listeners.
 * Unbind clears every field and the target, and it throws if called twice.
 */
package yk.videochat.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yk.videochat.R;

public class DetailFragment1_ViewBinding<T extends DetailFragment1> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View commentView;

  private View collectView;

  private View shareView;

  private View editTextView;

  /**
   * The target is final because the anonymous click listeners below capture it.
   */
  public DetailFragment1_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; each one is copied into its own field before the
    // next lookup.
    View view;
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
    target.viewTracker = Utils.findRequiredViewAsType(source, R.id.view_tracker, "field 'viewTracker'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivFollowerAvatar = Utils.findRequiredViewAsType(source, R.id.iv_follower_avatar, "field 'ivFollowerAvatar'", ImageView.class);
    target.followerNickname = Utils.findRequiredViewAsType(source, R.id.follower_nickname, "field 'followerNickname'", TextView.class);
    target.followerDescribe = Utils.findRequiredViewAsType(source, R.id.follower_describe, "field 'followerDescribe'", TextView.class);
    target.llFollowerDetail = Utils.findRequiredViewAsType(source, R.id.ll_follower_detail, "field 'llFollowerDetail'", LinearLayout.class);
    target.ibIfFollower = Utils.findRequiredViewAsType(source, R.id.ib_if_follower, "field 'ibIfFollower'", Button.class);
    target.rlFollower = Utils.findRequiredViewAsType(source, R.id.rl_follower, "field 'rlFollower'", RelativeLayout.class);
    target.recycleviewCommend = Utils.findRequiredViewAsType(source, R.id.recycleview_commend, "field 'recycleviewCommend'", RecyclerView.class);
    // Bound as a RelativeLayout, the type the layout must provide for this id.
    target.txtDetail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'txtDetail'", RelativeLayout.class);
    target.rlViewTracker = Utils.findRequiredViewAsType(source, R.id.rl_view_tracker, "field 'rlViewTracker'", RelativeLayout.class);
    target.llCommentview = Utils.findRequiredViewAsType(source, R.id.ll_commentview, "field 'llCommentview'", LinearLayout.class);
    target.ivCommentNum = Utils.findRequiredViewAsType(source, R.id.iv_comment_num, "field 'ivCommentNum'", ImageView.class);
    // The raw view is looked up first so the same object can take the listener and be stored;
    // castView then checks its type for the field. The quoted text names both the field and the
    // method for error messages.
    view = Utils.findRequiredView(source, R.id.rl_comment, "field 'rlComment' and method 'onViewClicked'");
    target.rlComment = Utils.castView(view, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    commentView = view;
    // ButterKnife's debouncing listener ignores further clicks until its posted re-enable runs, so
    // a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four views share this handler and pass themselves in, so it can tell them apart by
        // id.
        target.onViewClicked(v);
      }
    });
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_collect, "field 'rlCollect' and method 'onViewClicked'");
    target.rlCollect = Utils.castView(view, R.id.rl_collect, "field 'rlCollect'", RelativeLayout.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onViewClicked'");
    target.rlShare = Utils.castView(view, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editText, "field 'editText' and method 'onViewClicked'");
    target.editText = Utils.castView(view, R.id.editText, "field 'editText'", EditText.class);
    editTextView = view;
    // The edit text gets a click listener too, sent to the same handler as the three rows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.viewTracker = null;
    target.ivBack = null;
    target.ivFollowerAvatar = null;
    target.followerNickname = null;
    target.followerDescribe = null;
    target.llFollowerDetail = null;
    target.ibIfFollower = null;
    target.rlFollower = null;
    target.recycleviewCommend = null;
    target.txtDetail = null;
    target.rlViewTracker = null;
    target.llCommentview = null;
    target.ivCommentNum = null;
    target.rlComment = null;
    target.tvStar = null;
    target.rlCollect = null;
    target.ivShare = null;
    target.rlShare = null;
    target.editText = null;

    // Removing the listeners means these views no longer hold anonymous objects that reference the
    // target.
    commentView.setOnClickListener(null);
    commentView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    editTextView.setOnClickListener(null);
    editTextView = null;

    this.target = null;
  }
}
