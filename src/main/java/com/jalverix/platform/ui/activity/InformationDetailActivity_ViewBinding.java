/*
 * Connects InformationDetailActivity's views to its fields. The two-argument constructor finds two
 * comment text views and a web view in the given root. It sends clicks on both text views to
 * target.onClick and keeps those two views so unbind can detach their listeners. The one-argument
 * constructor uses the window's decor view as the root. unbind must run once, after construction;
 * a second call throws.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class InformationDetailActivity_ViewBinding implements Unbinder {
  private InformationDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the activity's own field
   * is cleared separately.
   */
  private View viewShowComment;

  private View viewToComment;

  @UiThread
  public InformationDetailActivity_ViewBinding(InformationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationDetailActivity_ViewBinding(final InformationDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_show_comment, "field 'tvShowComment' and method 'onClick'");
    target.tvShowComment = Utils.castView(view, R.id.tv_show_comment, "field 'tvShowComment'", TextView.class);
    viewShowComment = view;
    // Both text views call the same target.onClick, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toComment, "field 'tvComment' and method 'onClick'");
    target.tvComment = Utils.castView(view, R.id.toComment, "field 'tvComment'", TextView.class);
    viewToComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationDetailActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShowComment = null;
    target.tvComment = null;
    target.mWebView = null;

    // Removing the listeners drops the anonymous classes' references to target, so the activity is
    // no longer held through its views.
    viewShowComment.setOnClickListener(null);
    viewShowComment = null;
    viewToComment.setOnClickListener(null);
    viewToComment = null;
  }
}
