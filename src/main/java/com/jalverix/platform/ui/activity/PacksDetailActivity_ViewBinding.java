/*
 * Binds PacksDetailActivity's single RecyclerView field to the view with id recycler_view, and
 * clears it again when unbound. The one-argument constructor looks the view up from the activity's
 * window.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class PacksDetailActivity_ViewBinding implements Unbinder {
  private PacksDetailActivity target;

  @UiThread
  public PacksDetailActivity_ViewBinding(PacksDetailActivity target) {
    // The window's decor view is the root that recycler_view is searched in, so the layout must be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PacksDetailActivity_ViewBinding(PacksDetailActivity target, View source) {
    this.target = target;

    // A required lookup, so a layout without recycler_view, or with a view of another type there,
    // throws instead of leaving the field null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PacksDetailActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is cleared so the activity no longer holds a reference to its view.
    target.mRecyclerView = null;
  }
}
