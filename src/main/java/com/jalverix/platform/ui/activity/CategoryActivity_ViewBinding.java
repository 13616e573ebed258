/*
 * Binds CategoryActivity's side list (recycler_view) and game grid (recycler_info) into its
 * fields. unbind() clears both fields and throws if it is called again. With only the activity
 * given, binding searches the window's decor view, so the layout must already be set.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class CategoryActivity_ViewBinding implements Unbinder {
  private CategoryActivity target;

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view is not a RecyclerView.
    target.mRecyclerView =
        Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mInfoRecycler =
        Utils.findRequiredViewAsType(source, R.id.recycler_info, "field 'mInfoRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    target.mInfoRecycler = null;
  }
}
