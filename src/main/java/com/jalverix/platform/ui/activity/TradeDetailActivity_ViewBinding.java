/*
 * Connects TradeDetailActivity's annotated fields and click handler to its views. The constructor
 * looks up seven views by id and casts them into the activity's fields, then gives five clickable
 * views a listener that forwards to the activity's onClick. unbind reverses this by nulling the
 * fields and detaching the listeners, and it can succeed only once.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class TradeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as already released.
   */
  private TradeDetailActivity target;

  /**
   * Each clickable view is kept only so unbind can detach its listener.
   */
  private View viewSubmit;

  private View viewBackBuy;

  private View viewMessage;

  private View viewSendComment;

  private View viewTradeCare;

  @UiThread
  public TradeDetailActivity_ViewBinding(TradeDetailActivity target) {
    // Binds against the window's decor view, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeDetailActivity_ViewBinding(final TradeDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with a message naming the field if the id is missing or the view has
    // another type, so a layout change that drops an id fails at bind time rather than on first
    // use.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.ivCareImage = Utils.findRequiredViewAsType(source, R.id.care_image, "field 'ivCareImage'", ImageView.class);
    target.tvCare = Utils.findRequiredViewAsType(source, R.id.gz, "field 'tvCare'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.rlBuyView = Utils.findRequiredViewAsType(source, R.id.buy_view, "field 'rlBuyView'", RelativeLayout.class);
    target.rlCommentView = Utils.findRequiredViewAsType(source, R.id.add_comment, "field 'rlCommentView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    viewSubmit = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_buy, "method 'onClick'");
    viewBackBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_view, "method 'onClick'");
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_comment, "method 'onClick'");
    viewSendComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.trade_care_view, "method 'onClick'");
    viewTradeCare = view;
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
    TradeDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.ivCareImage = null;
    target.tvCare = null;
    target.etComment = null;
    target.rlBuyView = null;
    target.rlCommentView = null;

    // Listeners are removed so the views no longer hold the anonymous classes that reference the
    // activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBackBuy.setOnClickListener(null);
    viewBackBuy = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewSendComment.setOnClickListener(null);
    viewSendComment = null;
    viewTradeCare.setOnClickListener(null);
    viewTradeCare = null;
  }
}
