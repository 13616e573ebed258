/*
 * Connects TaskCenterActivity's fields to their views by id and routes clicks on the qd view to
 * target.onClick. unbind reverses this: it nulls every field and removes the click listener. The
 * target and the qd view are kept only between construction and unbind.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;
import com.jalverix.platform.widget.NestedGridView;

public class TaskCenterActivity_ViewBinding implements Unbinder {
  private TaskCenterActivity target;

  /**
   * Kept so unbind can detach the listener from the same view it was attached to.
   */
  private View qdView;

  @UiThread
  public TaskCenterActivity_ViewBinding(TaskCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskCenterActivity_ViewBinding(final TaskCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.qd_day, "field 'mTvDay'", TextView.class);
    target.mTodayTime = Utils.findRequiredViewAsType(source, R.id.today_time, "field 'mTodayTime'", TextView.class);
    // One lookup serves both the mTvQd field and the onClick method. castView then checks that the
    // view really is a TextView.
    view = Utils.findRequiredView(source, R.id.qd, "field 'mTvQd' and method 'onClick'");
    target.mTvQd = Utils.castView(view, R.id.qd, "field 'mTvQd'", TextView.class);
    qdView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // on the sign button reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", NestedGridView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCenterActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDay = null;
    target.mTodayTime = null;
    target.mTvQd = null;
    target.mGridView = null;
    target.mRecyclerView = null;

    // Removing the listener stops the view from keeping a reference to the activity after
    // unbinding.
    qdView.setOnClickListener(null);
    qdView = null;
  }
}
