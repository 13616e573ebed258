/*
 * Binds HomeFragment's annotated fields to views looked up by id in the given root, and routes
 * clicks on title_download and view_search to HomeFragment.onClick. unbind clears those fields and
 * detaches both listeners; calling it a second time throws IllegalStateException.
 */
package com.jalverix.platform.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so that unbind can remove the click listener later.
   */
  private View viewTitleDownload;

  private View viewSearch;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has a different type, so a layout
    // change fails at bind time rather than on first use.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.llTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'llTitleView'", LinearLayout.class);
    target.tvDownloadCount = Utils.findRequiredViewAsType(source, R.id.downloading_count, "field 'tvDownloadCount'", TextView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'tvSearch'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'ivLogo'", ImageView.class);
    target.vLogo = Utils.findRequiredView(source, R.id.logo1, "field 'vLogo'");
    view = Utils.findRequiredView(source, R.id.title_download, "method 'onClick'");
    viewTitleDownload = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
    // forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_search, "method 'onClick'");
    viewSearch = view;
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
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later call to unbind fails the null check above.
    this.target = null;

    target.mRecyclerView = null;
    target.llTitleView = null;
    target.tvDownloadCount = null;
    target.tvSearch = null;
    target.ivLogo = null;
    target.vLogo = null;

    viewTitleDownload.setOnClickListener(null);
    viewTitleDownload = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
