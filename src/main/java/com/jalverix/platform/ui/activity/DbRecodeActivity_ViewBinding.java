/*
 * Binds DbRecodeActivity's swipe-refresh layout and RecyclerView by ID, searching the window decor
 * view when no source is given. unbind nulls both fields and throws IllegalStateException if it is
 * called again after the bindings are cleared.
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

public class DbRecodeActivity_ViewBinding implements Unbinder {
  private DbRecodeActivity target;

  @UiThread
  public DbRecodeActivity_ViewBinding(DbRecodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DbRecodeActivity_ViewBinding(DbRecodeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the ID or the view has the wrong type, so a
    // mismatched layout fails at bind time rather than later.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DbRecodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
