/*
 * Binds BalanceActivity's views from its layout into the activity's fields, and sends taps on five
 * clickable views to the activity's single onClick(View), which must tell them apart by view id.
 * The one-argument constructor uses the window's decor view as the root, and the two-argument one
 * does all the lookups. unbind() undoes every field assignment and removes every listener. It can
 * run only once per binding, because a second call finds target null and throws.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

/**
 * 界面绑定
 */
public class BalanceActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind() and null afterwards; that null is how a repeated unbind() is detected.
   */
  private BalanceActivity target;

  /**
   * The five click views are kept only so unbind() can remove their listeners; each is set once,
   * in the constructor.
   */
  private View viewGoods;

  private View viewPtb;

  private View viewWxPay;

  private View viewIpay;

  private View viewSubmit;

  @UiThread
  public BalanceActivity_ViewBinding(BalanceActivity target) {
    // Searching from the decor view reaches every id in the window, so setContentView must already
    // have run or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceActivity_ViewBinding(final BalanceActivity target, View source) {
    this.target = target;

    View view;
    // Each find call throws if the id is absent, and the quoted text names the field in that
    // error; the AsType variants also cast, so a view of the wrong class fails here rather than
    // later.
    target.vDetailView = Utils.findRequiredView(source, R.id.goods_detail, "field 'vDetailView'");
    target.tvBalance =
        Utils.findRequiredViewAsType(source, R.id.now_money, "field 'tvBalance'", TextView.class);

    target.cbPtb = Utils.findRequiredViewAsType(source, R.id.ptb_check, "field 'cbPtb'", CheckBox.class);
    target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.ipay_check, "field 'cbAlipay'", CheckBox.class);
    target.cbWx = Utils.findRequiredViewAsType(source, R.id.wx_pay_check, "field 'cbWx'", CheckBox.class);

    target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.ipay_money, "field 'tvAlipay'", TextView.class);
    target.tvWxPay = Utils.findRequiredViewAsType(source, R.id.wx_pay_money, "field 'tvWxPay'", TextView.class);

    target.tvMoneySum = Utils.findRequiredViewAsType(source, R.id.goods_sum, "field 'tvMoneySum'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.all, "field 'tvAllMoney'", TextView.class);
    target.tvGoodsSum = Utils.findRequiredViewAsType(source, R.id.sum, "field 'tvGoodsSum'", TextView.class);

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.goods_item, "field 'mRecyclerView'", RecyclerView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.goods_next, "field 'ivNext'", ImageView.class);


    // One local is reused for every clickable view, and each value is copied into a field before
    // its listener is set so that unbind() can reach it later.
    view = Utils.findRequiredView(source, R.id.goods_view, "method 'onClick'");
    viewGoods = view;
    // The debouncing listener collapses rapid repeated taps, so a fast double tap on a row is
    // handed to onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ptb_view, "method 'onClick'");
    viewPtb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ipay_view, "method 'onClick'");
    viewIpay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_pay_view, "method 'onClick'");
    viewWxPay = view;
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
    // Target is copied and cleared first, so a second call throws instead of nulling the fields
    // again.
    BalanceActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Every bound field is nulled so the activity keeps no view references after unbinding.
    target.vDetailView = null;
    target.tvBalance = null;
    target.cbPtb = null;
    target.cbAlipay = null;
    target.cbWx = null;
    target.tvAlipay = null;
    target.tvWxPay = null;
    target.tvMoneySum = null;
    target.tvAllMoney = null;
    target.tvGoodsSum = null;
    target.mRecyclerView = null;
    target.ivNext = null;

    // Listeners are removed before the views are dropped, because each anonymous listener captures
    // target.
    viewGoods.setOnClickListener(null);
    viewGoods = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewPtb.setOnClickListener(null);
    viewPtb = null;
    viewIpay.setOnClickListener(null);
    viewIpay = null;
    viewWxPay.setOnClickListener(null);
    viewWxPay = null;
  }
}
