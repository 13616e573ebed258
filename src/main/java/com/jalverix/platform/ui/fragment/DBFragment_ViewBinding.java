/*
 * Connects a DBFragment to its layout: it finds the swipe-refresh layout, the RecyclerView and the
 * title TextView by id and assigns them to the fragment's fields. unbind sets those fields back to
 * null.
 */
package com.jalverix.platform.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class DBFragment_ViewBinding implements Unbinder {
  private DBFragment target;

  @UiThread
  public DBFragment_ViewBinding(DBFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing view, or one of the wrong type, fails with an error that
    // names the field given here.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DBFragment target = this.target;
    // Throws on a second unbind because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.titleName = null;
  }
}
