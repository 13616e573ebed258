/*
 * Connects GamePacksFragment's annotated fields to views in the inflated layout and sends clicks
 * on the share view to the fragment's onClick. unbind undoes all of this and may run only once.
 */
package com.jalverix.platform.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class GamePacksFragment_ViewBinding implements Unbinder {
  private GamePacksFragment target;

  /**
   * Kept so unbind can remove the click listener from the share view.
   */
  private View searchView;

  @UiThread
  public GamePacksFragment_ViewBinding(final GamePacksFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    // A single lookup of the share view serves both the mSearch field and the click handler, so
    // the error message names both.
    View view = Utils.findRequiredView(source, R.id.share, "field 'mSearch' and method 'onClick'");
    target.mSearch = Utils.castView(view, R.id.share, "field 'mSearch'", ImageView.class);
    searchView = view;
    // The debouncing listener drops rapid repeat clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GamePacksFragment target = this.target;
    // A second unbind fails, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.titleName = null;
    target.mSearch = null;

    // Removing the listener stops a retained view from calling back into the fragment after
    // unbind.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
