/*
 * Looks up the swipe-refresh container and the recycler list in a FirstFriendsActivity's view
 * tree, stores them on the activity's fields, and clears those fields again in unbind.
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

public class FirstFriendsActivity_ViewBinding implements Unbinder {
  private FirstFriendsActivity activity;

  @UiThread
  public FirstFriendsActivity_ViewBinding(FirstFriendsActivity activity) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public FirstFriendsActivity_ViewBinding(FirstFriendsActivity activity, View source) {
    this.activity = activity;

    activity.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstFriendsActivity activity = this.activity;
    // A second unbind is rejected rather than ignored, because the first call has already nulled
    // the activity reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mSwipeRefreshLayout = null;
    activity.mRecyclerView = null;
  }
}
