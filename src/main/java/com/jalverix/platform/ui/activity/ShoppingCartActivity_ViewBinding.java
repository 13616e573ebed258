/*
 * Binds ShoppingCartActivity. It stores the list, the two bars, the summary, the select-all box
 * and the count label on the activity. It gives the select-all, delete and settle views debouncing
 * click listeners that pass the tapped view to the activity's onClick. The three click views are
 * kept only for unbind, which detaches their listeners, nulls every bound field, and throws if the
 * binding was already cleared.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
  private ShoppingCartActivity target;

  private View viewSelectAll;

  private View viewDelete;

  private View viewSettle;

  @UiThread
  public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target) {
    // Searches the decor view, so the activity's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingCartActivity_ViewBinding(final ShoppingCartActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Found as a plain View with no type check, which is enough for the visibility changes the
    // activity makes.
    target.vPayBar = Utils.findRequiredView(source, R.id.pay_bar, "field 'vPayBar'");
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'tvSummary'", TextView.class);
    target.vEditBar = Utils.findRequiredView(source, R.id.edit_bar, "field 'vEditBar'");
    // select_all is both a field and a click target: it is found once and then cast to CheckBox.
    // The description names both uses, so a failure message points at either.
    view = Utils.findRequiredView(source, R.id.select_all, "field 'cbSelectAll' and method 'onClick'");
    target.cbSelectAll = Utils.castView(view, R.id.select_all, "field 'cbSelectAll'", CheckBox.class);
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.select_count, "field 'tvSelectCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete, "method 'onClick'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settle, "method 'onClick'");
    viewSettle = view;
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
    ShoppingCartActivity target = this.target;
    // A repeated unbind finds no target and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.vPayBar = null;
    target.tvSummary = null;
    target.vEditBar = null;
    target.cbSelectAll = null;
    target.tvSelectCount = null;

    // Detaching the listeners drops their hold on the activity from views that may outlive it.
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewSettle.setOnClickListener(null);
    viewSettle = null;
  }
}
