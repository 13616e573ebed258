/*
 * Connects GameRankFragment's recycler view field to the inflated layout and clears it on unbind.
 * A second unbind throws IllegalStateException.
 */
package com.jalverix.platform.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class GameRankFragment_ViewBinding implements Unbinder {
  private GameRankFragment target;

  @UiThread
  public GameRankFragment_ViewBinding(GameRankFragment target, View source) {
    this.target = target;

    // Fails when the layout has no recycler_view or it is not a RecyclerView, naming the field in
    // the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
