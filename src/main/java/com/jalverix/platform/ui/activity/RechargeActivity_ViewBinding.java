/*
 * Binds RechargeActivity's views by id and connects the clicks of the five presets, the free-entry
 * field and the submit button to the activity's single onClick through DebouncingOnClickListener.
 * It keeps each clickable view in a field so that unbind can detach its listener and then null all
 * bound fields.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * These references exist only so that unbind can remove each view's click listener.
   */
  private View cz1View;
  private View cz2View;
  private View cz3View;
  private View cz4View;
  private View cz5View;
  private View etMoneyView;
  private View submitView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Uses the decor view, so it must run after setContentView for the lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    // A reused local that holds each clickable view while it is cast, stored and given a listener.
    View view;
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalance'", TextView.class);
    // The lookup and the cast are separate steps because the raw view also receives the listener;
    // the description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.cz_1, "field 'cz_1' and method 'onClick'");
    target.cz_1 = Utils.castView(view, R.id.cz_1, "field 'cz_1'", TextView.class);
    cz1View = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled on the main thread, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same onClick, which chooses the action by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cz_2, "field 'cz_2' and method 'onClick'");
    target.cz_2 = Utils.castView(view, R.id.cz_2, "field 'cz_2'", TextView.class);
    cz2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cz_3, "field 'cz_3' and method 'onClick'");
    target.cz_3 = Utils.castView(view, R.id.cz_3, "field 'cz_3'", TextView.class);
    cz3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cz_4, "field 'cz_4' and method 'onClick'");
    target.cz_4 = Utils.castView(view, R.id.cz_4, "field 'cz_4'", TextView.class);
    cz4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cz_5, "field 'cz_5' and method 'onClick'");
    target.cz_5 = Utils.castView(view, R.id.cz_5, "field 'cz_5'", TextView.class);
    cz5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPtb = Utils.findRequiredViewAsType(source, R.id.ptb, "field 'tvPtb'", TextView.class);
    // The EditText also gets a click listener, so tapping it runs the cz_other branch of onClick.
    view = Utils.findRequiredView(source, R.id.cz_other, "field 'etMoney' and method 'onClick'");
    target.etMoney = Utils.castView(view, R.id.cz_other, "field 'etMoney'", EditText.class);
    etMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.recharge_hint, "field 'rlTitle'", RelativeLayout.class);
    target.rlFoot = Utils.findRequiredViewAsType(source, R.id.recharge_foot, "field 'rlFoot'", LinearLayout.class);
    target.mNowMoney = Utils.findRequiredViewAsType(source, R.id.now_money, "field 'mNowMoney'", TextView.class);
    // Submit has no field in the activity; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    submitView = view;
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
    RechargeActivity target = this.target;
    // Only one unbind is allowed: target is null after the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBalance = null;
    target.cz_1 = null;
    target.cz_2 = null;
    target.cz_3 = null;
    target.cz_4 = null;
    target.cz_5 = null;
    target.tvPtb = null;
    target.etMoney = null;
    target.rlTitle = null;
    target.rlFoot = null;
    target.mNowMoney = null;

    // The anonymous listeners capture the final target, so detaching them keeps the views from
    // holding the activity after unbind.
    cz1View.setOnClickListener(null);
    cz1View = null;
    cz2View.setOnClickListener(null);
    cz2View = null;
    cz3View.setOnClickListener(null);
    cz3View = null;
    cz4View.setOnClickListener(null);
    cz4View = null;
    cz5View.setOnClickListener(null);
    cz5View = null;
    etMoneyView.setOnClickListener(null);
    etMoneyView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
