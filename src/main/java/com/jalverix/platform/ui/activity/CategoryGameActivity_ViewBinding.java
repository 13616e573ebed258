/*
 * Binds CategoryGameActivity's swipe_refresh layout and recycler_view list into its fields; the
 * one-argument constructor searches the window's decor view. unbind() may run once, nulling both
 * fields, and throws IllegalStateException on a second call.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class CategoryGameActivity_ViewBinding implements Unbinder {
  private CategoryGameActivity target;

  @UiThread
  public CategoryGameActivity_ViewBinding(CategoryGameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryGameActivity_ViewBinding(CategoryGameActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, and the quoted text
    // names the field in the message.
    target.mSwipeRefreshLayout =
        Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryGameActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Target is cleared before the fields are nulled, so a repeated unbind() is caught by the null
    // check above.
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
