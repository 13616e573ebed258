/*
 * Binds GoodsActivity's five annotated fields and routes the four bottom-bar buttons to its
 * onClick, finding each one in the given root view; unbind undoes both. A required id that is
 * missing from the layout makes the lookup throw at bind time, not later on use. Each click goes
 * through a DebouncingOnClickListener, so rapid repeat clicks are dropped before they reach
 * onClick.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class GoodsActivity_ViewBinding implements Unbinder {
    private GoodsActivity target;

    /**
     * The clicked views are kept so that unbind can detach their listeners.
     */
    private View joinDbView;
    private View joinBillView;
    private View buyAgainView;
    private View billView;

    @UiThread
    public GoodsActivity_ViewBinding(GoodsActivity target) {
        // Uses the window's decor view as the root, so it only finds views after setContentView
        // has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsActivity_ViewBinding(final GoodsActivity target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.vBottomWait = Utils.findRequiredView(source, R.id.vip_buttom, "field 'vBottomWait'");
        target.vBottomOpen = Utils.findRequiredView(source, R.id.rl_new_goods, "field 'vBottomOpen'");
        target.tvBuyCount = Utils.findRequiredViewAsType(source, R.id.buy_count, "field 'tvBuyCount'", TextView.class);
        View view;
        // The description text appears in the error when the id is missing, naming the method that
        // needed the view.
        view = Utils.findRequiredView(source, R.id.join_db, "method 'onClick'");
        joinDbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.join_bill, "method 'onClick'");
        joinBillView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.buy_again, "method 'onClick'");
        buyAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bill, "method 'onClick'");
        billView = view;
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
        GoodsActivity target = this.target;
        // Clearing target on the first call makes a second unbind throw instead of silently
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.vBottomWait = null;
        target.vBottomOpen = null;
        target.tvBuyCount = null;

        // Detach listeners so that the anonymous listeners, which hold the activity, no longer
        // keep it reachable from the views.
        joinDbView.setOnClickListener(null);
        joinDbView = null;
        joinBillView.setOnClickListener(null);
        joinBillView = null;
        buyAgainView.setOnClickListener(null);
        buyAgainView = null;
        billView.setOnClickListener(null);
        billView = null;
    }
}
