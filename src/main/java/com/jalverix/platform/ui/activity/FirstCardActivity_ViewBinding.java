/*
 * ButterKnife binder that fills FirstCardActivity's swipe-refresh layout and RecyclerView fields
 * from the window's decor view or a given root. It fails at bind time if either id is missing or
 * has another type. unbind clears the target reference before the fields, so a second call throws
 * IllegalStateException.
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

public class FirstCardActivity_ViewBinding implements Unbinder {
  private FirstCardActivity target;

  @UiThread
  public FirstCardActivity_ViewBinding(FirstCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstCardActivity_ViewBinding(FirstCardActivity target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the method null the field yet keep clearing the views.
    FirstCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
