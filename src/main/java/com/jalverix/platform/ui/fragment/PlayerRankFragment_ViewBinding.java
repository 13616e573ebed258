/*
 * Binds PlayerRankFragment's RecyclerView field: the constructor finds recycler_view in the given
 * root view and stores it in the fragment, and unbind sets the field back to null.
 */
package com.jalverix.platform.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class PlayerRankFragment_ViewBinding implements Unbinder {
  private PlayerRankFragment target;

  @UiThread
  public PlayerRankFragment_ViewBinding(PlayerRankFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerRankFragment target = this.target;
    // Target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
