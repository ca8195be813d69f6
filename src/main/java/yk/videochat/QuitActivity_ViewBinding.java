/*
 * Binds QuitActivity's four views to its fields, looking each one up by id in the source view and
 * casting it to the field's type. unbind nulls those fields and then the target, and it throws if
 * called a second time.
 */
package yk.videochat;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class QuitActivity_ViewBinding<T extends QuitActivity> implements Unbinder {
  protected T target;

  public QuitActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivLauncher = Utils.findRequiredViewAsType(source, R.id.iv_launcher, "field 'ivLauncher'", ImageView.class);
    target.llAdLayout = Utils.findRequiredViewAsType(source, R.id.ll_ad_layout, "field 'llAdLayout'", RelativeLayout.class);
    target.tvQuitApp = Utils.findRequiredViewAsType(source, R.id.tv_quit_app, "field 'tvQuitApp'", TextView.class);
    target.ivQuitProgress = Utils.findRequiredViewAsType(source, R.id.iv_quit_progress, "field 'ivQuitProgress'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLauncher = null;
    target.llAdLayout = null;
    target.tvQuitApp = null;
    target.ivQuitProgress = null;

    this.target = null;
  }
}
