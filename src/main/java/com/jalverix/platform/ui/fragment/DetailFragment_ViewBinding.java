/*
 * Connects a DetailFragment to its layout. It finds the show-all view, the two TextViews and the
 * RecyclerView by id, and it sends clicks on the show-all view to the fragment's onClick. unbind
 * clears the fields and removes that click listener.
 */
package com.jalverix.platform.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class DetailFragment_ViewBinding implements Unbinder {
  private DetailFragment target;

  private View showAllDescListener;

  @UiThread
  public DetailFragment_ViewBinding(final DetailFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.show_all_desc, "field 'vShowAllDesc' and method 'onClick'");
    target.vShowAllDesc = view;
    // The show-all view is kept so unbind can remove its listener; that anonymous listener holds a
    // reference to the fragment.
    showAllDescListener = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a fast double tap toggles the text only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAllDesc = Utils.findRequiredViewAsType(source, R.id.all_desc, "field 'tvAllDesc'", TextView.class);
    target.tvGameIntro = Utils.findRequiredViewAsType(source, R.id.game_intro, "field 'tvGameIntro'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailFragment target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vShowAllDesc = null;
    target.tvAllDesc = null;
    target.tvGameIntro = null;
    target.mRecyclerView = null;

    showAllDescListener.setOnClickListener(null);
    showAllDescListener = null;
  }
}
