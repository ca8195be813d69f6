/*
 * Binds ChooseFileActivity's grid, progress bar and banner views to its fields, looking each up by
 * id in the source view and casting it to the field's type. The left banner view also gets a click
 * listener that calls onViewClicked. unbind nulls the fields and removes that listener, then
 * clears the target so a second unbind throws.
 */
package yk.videochat.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yk.videochat.R;

public class ChooseFileActivity_ViewBinding<T extends ChooseFileActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener, after the activity's own field has been nulled.
   */
  private View bannerLeftView;

  public ChooseFileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    View view;
    // The view is fetched once and used twice: cast into the field and given the click listener.
    view = Utils.findRequiredView(source, R.id.banner_left, "field 'bannerLeft' and method 'onViewClicked'");
    target.bannerLeft = Utils.castView(view, R.id.banner_left, "field 'bannerLeft'", TextView.class);
    bannerLeftView = view;
    // ButterKnife's debouncing listener ignores repeated clicks that arrive in quick succession,
    // so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.bannerTitle = Utils.findRequiredViewAsType(source, R.id.banner_title, "field 'bannerTitle'", TextView.class);
    target.bannerSetting = Utils.findRequiredViewAsType(source, R.id.banner_setting, "field 'bannerSetting'", ImageView.class);
    target.bannerWall = Utils.findRequiredViewAsType(source, R.id.banner_wall, "field 'bannerWall'", ImageView.class);
    target.bannerMore = Utils.findRequiredViewAsType(source, R.id.banner_more, "field 'bannerMore'", TextView.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'bannerLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gv = null;
    target.pb = null;
    target.bannerLeft = null;
    target.bannerTitle = null;
    target.bannerSetting = null;
    target.bannerWall = null;
    target.bannerMore = null;
    target.bannerLayout = null;

    // Removing the listener stops the view from keeping a reference to the activity through the
    // anonymous listener.
    bannerLeftView.setOnClickListener(null);
    bannerLeftView = null;

    this.target = null;
  }
}
