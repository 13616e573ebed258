/*
 * Binds InvateJlActivity's swipe-refresh layout and recycler view, found by id in the given root
 * or in the window's decor view. There are no click bindings, so unbind only nulls the two fields
 * and rejects a second call.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class InvateJlActivity_ViewBinding implements Unbinder {
  private InvateJlActivity target;

  @UiThread
  public InvateJlActivity_ViewBinding(InvateJlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvateJlActivity_ViewBinding(InvateJlActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or the view is not of the named class.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvateJlActivity target = this.target;
    // target is cleared before the fields, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
