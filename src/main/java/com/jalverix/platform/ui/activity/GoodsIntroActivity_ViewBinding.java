/*
 * Injects GoodsIntroActivity's WebView from the given root view and clears it in unbind. A missing
 * webView id throws at bind time, and unbind can only be called once.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class GoodsIntroActivity_ViewBinding implements Unbinder {
    private GoodsIntroActivity target;

    @UiThread
    public GoodsIntroActivity_ViewBinding(GoodsIntroActivity target) {
        // The decor view is the root here, so this form must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsIntroActivity_ViewBinding(GoodsIntroActivity target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsIntroActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
