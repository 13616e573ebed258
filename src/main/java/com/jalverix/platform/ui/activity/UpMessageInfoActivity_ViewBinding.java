/*
 * Binds UpMessageInfoActivity's WebView and connects the invite-friends view's clicks to the
 * activity's onClick. unbind releases the field, the listener and the kept view.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class UpMessageInfoActivity_ViewBinding implements Unbinder {
  private UpMessageInfoActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View invateFriendsView;

  @UiThread
  public UpMessageInfoActivity_ViewBinding(UpMessageInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpMessageInfoActivity_ViewBinding(final UpMessageInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView1, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.invate_friends, "method 'onClick'");
    invateFriendsView = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables, so one quick
    // double tap does not start two invite screens.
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
    UpMessageInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    // Removing the listener drops its reference to the activity held through the final target
    // captured above.
    invateFriendsView.setOnClickListener(null);
    invateFriendsView = null;
  }
}
