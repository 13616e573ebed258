/*
 * Binds the recycler view and the two add buttons of AddressListActivity from a root view. Each
 * button is both assigned to a typed field and given a click listener that forwards to the
 * activity's onClick. unbind clears the fields and listeners and may run only once.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  private View viewAddAddress;

  private View viewRight;

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target) {
    // Binds against the window's decor view, which holds everything set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    this.target = target;

    View view;
    target.mRecycklerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycklerView'", RecyclerView.class);
    // The view is looked up once and reused for both the typed field and the listener; castView
    // throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.add_address, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = Utils.castView(view, R.id.add_address, "field 'tvAddress'", TextView.class);
    viewAddAddress = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // opens the editor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewRight = view;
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
    AddressListActivity target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycklerView = null;
    target.tvAddress = null;
    target.tvRight = null;

    // Removing the listeners also drops their reference to the activity, along with the cleared
    // fields.
    viewAddAddress.setOnClickListener(null);
    viewAddAddress = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
  }
}
