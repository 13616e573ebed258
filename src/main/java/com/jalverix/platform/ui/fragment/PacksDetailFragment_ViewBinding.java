/*
 * Binds the SwipeRefreshLayout and RecyclerView fields of a PacksDetailFragment to its layout, and
 * nulls them again on unbind.
 */
package com.jalverix.platform.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class PacksDetailFragment_ViewBinding implements Unbinder {
  private PacksDetailFragment target;

  @UiThread
  public PacksDetailFragment_ViewBinding(PacksDetailFragment target, View source) {
    this.target = target;

    // Both lookups are required. A missing id or a wrong view type throws here, and the message
    // names the field.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PacksDetailFragment target = this.target;
    // Only one unbind is allowed: the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
