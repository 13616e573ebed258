/*
 * Wires ManagePayPwdActivity's views from its decor view. The two rows are stored both in the
 * activity's fields and here, each with a debouncing click listener that forwards to the
 * activity's onClick. The title TextView is assigned by type. unbind reverses this once, clearing
 * the fields and detaching the listeners.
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

public class ManagePayPwdActivity_ViewBinding implements Unbinder {
  private ManagePayPwdActivity target;

  private View changePaypwdView;

  private View forgetPaypwdView;

  @UiThread
  public ManagePayPwdActivity_ViewBinding(ManagePayPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagePayPwdActivity_ViewBinding(final ManagePayPwdActivity target, View source) {
    this.target = target;

    // The view references kept in this object are what let unbind remove the listeners after the
    // activity's fields have already been nulled.
    View view;
    view = Utils.findRequiredView(source, R.id.change_paypwd, "field 'mChangePwd' and method 'onClick'");
    target.mChangePwd = view;
    changePaypwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_paypwd, "field 'mForgetPwd' and method 'onClick'");
    target.mForgetPwd = view;
    forgetPaypwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mChangeTitle = Utils.findRequiredViewAsType(source, R.id.change_title, "field 'mChangeTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagePayPwdActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of resetting the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChangePwd = null;
    target.mForgetPwd = null;
    target.mChangeTitle = null;

    changePaypwdView.setOnClickListener(null);
    changePaypwdView = null;
    forgetPaypwdView.setOnClickListener(null);
    forgetPaypwdView = null;
  }
}
