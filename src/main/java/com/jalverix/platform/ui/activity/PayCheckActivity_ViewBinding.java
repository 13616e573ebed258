/*
 * Binds PayCheckActivity's money, coin and Alipay views, and wires the submit button to submit()
 * through a debouncing listener. It also undoes all of this on unbind. Each lookup is required, so
 * a missing or mistyped view throws during binding.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class PayCheckActivity_ViewBinding implements Unbinder {
  private PayCheckActivity target;

  /**
   * Kept so that unbind can remove the click listener from the button.
   */
  private View viewSubmit;

  @UiThread
  public PayCheckActivity_ViewBinding(PayCheckActivity target) {
    // Searches the activity's decor view, so the content view must be set before binding, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayCheckActivity_ViewBinding(final PayCheckActivity target, View source) {
    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'tvMoney'", TextView.class);
    target.tvPtb = Utils.findRequiredViewAsType(source, R.id.ptb, "field 'tvPtb'", TextView.class);
    target.rbAlipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'rbAlipay'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    viewSubmit = view;
    // The debouncing listener drops clicks that follow too closely, which keeps a double tap from
    // asking for two orders.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.tvMoney = null;
    target.tvPtb = null;
    target.rbAlipay = null;

    // Removing the listener drops its reference to the activity, and then the stored view
    // reference is cleared too.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
