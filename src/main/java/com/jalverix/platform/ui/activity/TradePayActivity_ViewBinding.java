/*
 * Binds TradePayActivity. The constructor finds eight required views by id into the activity's
 * fields and gives the pay button a debounced listener that forwards to onClick. unbind clears all
 * of them and works only once.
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

public class TradePayActivity_ViewBinding implements Unbinder {
  private TradePayActivity target;

  /**
   * Kept only so unbind can remove the pay button's listener.
   */
  private View viewSubmitPay;

  @UiThread
  public TradePayActivity_ViewBinding(TradePayActivity target) {
    // Searches the decor view, which covers the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradePayActivity_ViewBinding(final TradePayActivity target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field if the id is absent or the view has a different type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'tvIntro'", TextView.class);
    target.tvServer = Utils.findRequiredViewAsType(source, R.id.server, "field 'tvServer'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'tvPrice'", TextView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.price1, "field 'tvPrice1'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'ivIcon'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'tvUserName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.num, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_pay, "method 'onClick'");
    viewSubmitPay = view;
    // Debounced, so a fast double tap on pay reaches onClick once.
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
    TradePayActivity target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvIntro = null;
    target.tvServer = null;
    target.tvPrice = null;
    target.tvPrice1 = null;
    target.ivIcon = null;
    target.tvUserName = null;
    target.tvNumber = null;

    viewSubmitPay.setOnClickListener(null);
    viewSubmitPay = null;
  }
}
