/*
 * Binds TradingCenterActivity's swipe layout and recycler view by id from a root view, failing if
 * either is missing or of another type. unbind clears both fields again.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class TradingCenterActivity_ViewBinding implements Unbinder {
    private TradingCenterActivity target;

    @UiThread
    public TradingCenterActivity_ViewBinding(TradingCenterActivity target) {
        // The one-argument form searches the activity window's decor view, so any view in the
        // content layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TradingCenterActivity_ViewBinding(TradingCenterActivity target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TradingCenterActivity target = this.target;
        // Bindings can be cleared only once: target is nulled just below, so a second call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
