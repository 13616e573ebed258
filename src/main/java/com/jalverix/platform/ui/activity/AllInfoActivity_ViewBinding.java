/*
 * Binds views from AllInfoActivity's layout into the activity's fields and sends clicks on seven
 * rows to its one onClick method. The constructor looks up each view by id under source. Two of
 * the seven rows also become fields on the activity; the other five are reachable only through
 * this object's own view fields. unbind reverses the work: it nulls the activity's fields and
 * removes each click listener. It can run once; a second call throws.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class AllInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its "already cleared" marker.
   */
  private AllInfoActivity target;

  /**
   * Kept so unbind can detach this row's click listener; the six view fields below serve the same
   * purpose.
   */
  private View safeQuestionView;

  private View moneyNameView;

  private View moneyAlipayView;

  private View moneyIdCardView;

  private View safePaypwdView;

  private View safeChangemobileView;

  private View updatePwdView;

  @UiThread
  public AllInfoActivity_ViewBinding(AllInfoActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run
    // before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllInfoActivity_ViewBinding(final AllInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAlipayInfo = Utils.findRequiredViewAsType(source, R.id.tv_alipay_info, "field 'tvAlipayInfo'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_idCard, "field 'tvIdCard'", TextView.class);
    target.ivNameNext = Utils.findRequiredViewAsType(source, R.id.name_next, "field 'ivNameNext'", ImageView.class);
    target.ivAlipayNext = Utils.findRequiredViewAsType(source, R.id.alipay_next, "field 'ivAlipayNext'", ImageView.class);
    target.ivCardNext = Utils.findRequiredViewAsType(source, R.id.id_card_next, "field 'ivCardNext'", ImageView.class);
    // This row is both stored as target.vQuestion and given a click listener, which is why the
    // error text names both.
    view = Utils.findRequiredView(source, R.id.safe_question, "field 'vQuestion' and method 'onClick'");
    target.vQuestion = view;
    safeQuestionView = view;
    // The debouncing listener ignores a repeat click that arrives before the first one has been
    // handled, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    // The activity has no field for this row, so the binding's own view field is the only
    // reference unbind can use.
    view = Utils.findRequiredView(source, R.id.money_name, "method 'onClick'");
    moneyNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_alipay, "method 'onClick'");
    moneyAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_idCard, "method 'onClick'");
    moneyIdCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.safe_paypwd, "method 'onClick'");
    safePaypwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.safe_changemobile, "method 'onClick'");
    safeChangemobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_pwd, "method 'onClick'");
    updatePwdView = view;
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
    // The field is copied and nulled before any other clearing, so a repeated call meets null and
    // throws instead of clearing twice.
    AllInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAlipayInfo = null;
    target.tvIdCard = null;
    target.ivNameNext = null;
    target.ivAlipayNext = null;
    target.ivCardNext = null;
    target.vQuestion = null;
    target.tvQuestion = null;
    target.tvPay = null;

    // Removing the listeners releases the anonymous listeners, each of which captured the activity
    // as target.
    safeQuestionView.setOnClickListener(null);
    safeQuestionView = null;
    moneyNameView.setOnClickListener(null);
    moneyNameView = null;
    moneyAlipayView.setOnClickListener(null);
    moneyAlipayView = null;
    moneyIdCardView.setOnClickListener(null);
    moneyIdCardView = null;
    safePaypwdView.setOnClickListener(null);
    safePaypwdView = null;
    safeChangemobileView.setOnClickListener(null);
    safeChangemobileView = null;
    updatePwdView.setOnClickListener(null);
    updatePwdView = null;
  }
}
