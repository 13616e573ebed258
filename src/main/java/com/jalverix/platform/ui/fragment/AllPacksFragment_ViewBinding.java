/*
 * Binds the single RecyclerView of AllPacksFragment into its mRecyclerView field, and unbind sets
 * it back to null.
 */
package com.jalverix.platform.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class AllPacksFragment_ViewBinding implements Unbinder {
  private AllPacksFragment target;

  @UiThread
  public AllPacksFragment_ViewBinding(AllPacksFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllPacksFragment target = this.target;
    // Fails on a second call instead of clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
