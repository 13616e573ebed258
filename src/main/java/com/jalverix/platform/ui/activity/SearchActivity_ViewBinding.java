/*
 * Binds SearchActivity's seven view fields to their ids in the given root. Clicks on the clear
 * icon, the search button and the back arrow go through debouncing listeners to the activity's
 * onClick. The clear icon is both a field and a click target, so it is fetched once and cast, and
 * the same view is kept for unbind. unbind may run only once: it clears the activity reference
 * first, nulls every field, then removes the three listeners.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;
import com.jalverix.platform.widget.FlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View viewClear;

  private View viewSearch;

  private View viewBack;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.title_search_edit, "field 'etSearch'", EditText.class);
    // One lookup serves both roles; castView throws if the view at clear_edittext is not an
    // ImageView, with the given description in the message.
    view = Utils.findRequiredView(source, R.id.clear_edittext, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, R.id.clear_edittext, "field 'ivClear'", ImageView.class);
    viewClear = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.show_hot, "field 'mFlowLayout'", FlowLayout.class);
    target.mSearchRecycler = Utils.findRequiredViewAsType(source, R.id.search_recycler, "field 'mSearchRecycler'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView1, "field 'mScrollView'", ScrollView.class);
    target.mPlayRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mPlayRecycler'", RecyclerView.class);
    target.tvGameTitle = Utils.findRequiredViewAsType(source, R.id.game_title, "field 'tvGameTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails at once instead of touching the views
    // again.
    this.target = null;

    target.etSearch = null;
    target.ivClear = null;
    target.mFlowLayout = null;
    target.mSearchRecycler = null;
    target.mScrollView = null;
    target.mPlayRecycler = null;
    target.tvGameTitle = null;

    viewClear.setOnClickListener(null);
    viewClear = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
