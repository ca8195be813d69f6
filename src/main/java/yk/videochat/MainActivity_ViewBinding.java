/*
 * Binds eight views of MainActivity to its fields when constructed, and clears them again on
 * unbind. Each view is looked up by id in the given root view and cast to the field's type. unbind
 * nulls every field and then the target, so a binding can be cleared only once.
 */
package yk.videochat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * The activity whose fields are written. It is null after unbind, which is how a second unbind
   * is detected.
   */
  protected T target;

  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType raises an error when the id is missing from the source
    // tree or the view has another type. The quoted text names the field in that error's message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
    target.mainTabFind = Utils.findRequiredViewAsType(source, R.id.main_tab_find, "field 'mainTabFind'", ImageView.class);
    target.ivPreimg = Utils.findRequiredViewAsType(source, R.id.iv_preimg, "field 'ivPreimg'", ImageView.class);
    target.tvPublishStatus = Utils.findRequiredViewAsType(source, R.id.tv_publish_status, "field 'tvPublishStatus'", TextView.class);
    target.rlPublishStatus = Utils.findRequiredViewAsType(source, R.id.rl_publish_status, "field 'rlPublishStatus'", RelativeLayout.class);
    target.flBody = Utils.findRequiredViewAsType(source, R.id.fl_body, "field 'flBody'", FrameLayout.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind lands here, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.mainTabFind = null;
    target.ivPreimg = null;
    target.tvPublishStatus = null;
    target.rlPublishStatus = null;
    target.flBody = null;
    target.layoutContainer = null;
    target.progressBar = null;

    // Dropping the reference marks the binding as cleared and lets the activity be collected.
    this.target = null;
  }
}
