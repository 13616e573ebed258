/*
 * Connects a SaleInfoActivity to its layout. The constructor looks up four views by id and stores
 * them in the activity's fields. It then puts debouncing click listeners on the submit and xy
 * views, and both forward to the activity's single onClick, which tells them apart by view id. The
 * one-argument constructor searches the window's decor view, so the activity's content must
 * already be set. unbind undoes all of this, and it may run only once.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class SaleInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind, so the null check there turns a second call into an
   * IllegalStateException.
   */
  private SaleInfoActivity target;

  /**
   * Kept only so unbind can remove the listener from this view later.
   */
  private View viewSubmit;

  private View viewXy;

  @UiThread
  public SaleInfoActivity_ViewBinding(SaleInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaleInfoActivity_ViewBinding(final SaleInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'tvAlipay'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.rlAlipayNext = Utils.findRequiredViewAsType(source, R.id.rl_alpay_next, "field 'rlAlipayNext'", RelativeLayout.class);
    target.rlNameNext = Utils.findRequiredViewAsType(source, R.id.rl_name_next, "field 'rlNameNext'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xy, "method 'onClick'");
    viewXy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAlipay = null;
    target.tvName = null;
    target.rlAlipayNext = null;
    target.rlNameNext = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewXy.setOnClickListener(null);
    viewXy = null;
  }
}
