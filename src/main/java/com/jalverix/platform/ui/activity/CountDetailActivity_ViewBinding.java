/*
 * Connects a CountDetailActivity to the views of its layout. The constructor looks up each
 * required view by ID under a source view and stores it in the activity's fields. Clicks on the
 * ticket link and on the A_view view go to the activity's onClick through debouncing listeners.
 * unbind reverses this by nulling the activity's fields and detaching both listeners. It can run
 * only once per binding, because a second call finds target cleared and throws.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class CountDetailActivity_ViewBinding implements Unbinder {
  private CountDetailActivity target;

  /**
   * Holds the ticket-link view apart from the activity's field, so unbind can still detach its
   * listener after that field is nulled.
   */
  private View ticketLinkView;

  private View aView;

  @UiThread
  public CountDetailActivity_ViewBinding(CountDetailActivity target) {
    // With no source given, lookups search the activity's window decor view, which covers the
    // whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountDetailActivity_ViewBinding(final CountDetailActivity target, View source) {
    this.target = target;

    target.tvJoinResult = Utils.findRequiredViewAsType(source, R.id.result, "field 'tvJoinResult'", TextView.class);
    target.tvTicketResult = Utils.findRequiredViewAsType(source, R.id.caipiao_result, "field 'tvTicketResult'", TextView.class);
    target.tvFinalResult = Utils.findRequiredViewAsType(source, R.id.final_code, "field 'tvFinalResult'", TextView.class);
    // One lookup serves both the field and the click handler. findRequiredView throws if the ID is
    // absent, and the description names what needed the view.
    View view = Utils.findRequiredView(source, R.id.caipiao_link, "field 'tvTicketLink' and method 'onClick'");
    target.tvTicketLink = Utils.castView(view, R.id.caipiao_link, "field 'tvTicketLink'", TextView.class);
    ticketLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vInfoView = Utils.findRequiredView(source, R.id.info_view, "field 'vInfoView'");
    target.vLine = Utils.findRequiredView(source, R.id.line, "field 'vLine'");
    target.ivGoodNext = Utils.findRequiredViewAsType(source, R.id.goods_next, "field 'ivGoodNext'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // This view is only listened to and is not stored on the activity, so only this binding keeps
    // a reference to it.
    aView = Utils.findRequiredView(source, R.id.A_view, "method 'onClick'");
    aView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CountDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before touching the fields makes a second unbind fail at the check above
    // instead of nulling the fields twice.
    this.target = null;

    target.tvJoinResult = null;
    target.tvTicketResult = null;
    target.tvFinalResult = null;
    target.tvTicketLink = null;
    target.vInfoView = null;
    target.vLine = null;
    target.ivGoodNext = null;
    target.mRecyclerView = null;

    ticketLinkView.setOnClickListener(null);
    ticketLinkView = null;
    aView.setOnClickListener(null);
    aView = null;
  }
}
