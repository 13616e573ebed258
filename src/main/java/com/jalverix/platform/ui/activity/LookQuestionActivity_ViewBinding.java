/*
 * Binds LookQuestionActivity's recycler view from the given root, or from the window's decor view
 * with the one-argument constructor. unbind nulls the field and throws on a second call, because
 * target is cleared first.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class LookQuestionActivity_ViewBinding implements Unbinder {
  private LookQuestionActivity target;

  @UiThread
  public LookQuestionActivity_ViewBinding(LookQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookQuestionActivity_ViewBinding(LookQuestionActivity target, View source) {
    this.target = target;

    // Throws if recycler_view is missing from source or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
