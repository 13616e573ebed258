/*
 * Binds SetQuestionActivity's list view and routes clicks on the submit view to submit(), through
 * a listener that ignores a repeat click arriving before the first is handled. unbind detaches
 * that listener and nulls both fields, and throws if called twice.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class SetQuestionActivity_ViewBinding implements Unbinder {
  private SetQuestionActivity target;

  private View viewSubmit;

  @UiThread
  public SetQuestionActivity_ViewBinding(SetQuestionActivity target) {
    // Searches the window's decor view, so the activity's content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetQuestionActivity_ViewBinding(final SetQuestionActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetQuestionActivity target = this.target;
    // target is null once unbound, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
