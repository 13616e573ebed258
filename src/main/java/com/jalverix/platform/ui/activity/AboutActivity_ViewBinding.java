/*
 * Wires AboutActivity's two text fields and its two clickable views from a root view, routes both
 * clicks into the activity's single onClick, and undoes all of it in unbind.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View viewUpdate;

  private View viewTermOfService;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // This form binds against the window's decor view, so lookups cover the whole content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field or method in that error.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.new_version, "field 'tvVersion'", TextView.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.about_title, "field 'tvAbout'", TextView.class);
    view = Utils.findRequiredView(source, R.id.update, "method 'onClick'");
    viewUpdate = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // does not start two permission requests or open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.term_of_service, "method 'onClick'");
    viewTermOfService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvAbout = null;

    // Removing the listeners also drops their reference to the activity, along with the cleared
    // fields.
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewTermOfService.setOnClickListener(null);
    viewTermOfService = null;
  }
}
