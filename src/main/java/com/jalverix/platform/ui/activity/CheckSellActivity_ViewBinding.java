/*
 * Routes clicks on the complete button to CheckSellActivity.onClick and removes that listener on
 * unbind. It keeps a reference to the button so unbind can reach it.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class CheckSellActivity_ViewBinding implements Unbinder {
    private CheckSellActivity target;

    private View viewComplete;

    @UiThread
    public CheckSellActivity_ViewBinding(CheckSellActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckSellActivity_ViewBinding(final CheckSellActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.complete, "method 'onClick'");
        viewComplete = view;
        // The debouncing listener ignores a click that arrives while the previous one is still
        // being handled, so a double tap does not run onClick twice.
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
        // Throws on a second call, because target is cleared right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewComplete.setOnClickListener(null);
        viewComplete = null;
    }
}
