/*
 * Binds the single RecyclerView of an OpenServerFragment to its layout and clears that field again
 * on unbind.
 */
package com.jalverix.platform.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class OpenServerFragment_ViewBinding implements Unbinder {
  private OpenServerFragment target;

  @UiThread
  public OpenServerFragment_ViewBinding(OpenServerFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks recycler_view or that view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenServerFragment target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
