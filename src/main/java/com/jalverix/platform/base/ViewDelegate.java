package com.jalverix.platform.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holder of one inflated layout: subclasses name the layout and look up their views in
 * onViewReady, once view is set.
 */
public abstract class ViewDelegate {

    protected View view;

    protected abstract int getLayoutId();

    protected abstract void onViewReady();

    /**
     * Inflates the layout with no parent.
     */
    public void attachContext(Context context) {
        view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        onViewReady();
    }

    /**
     * Inflates the layout with the parent's layout parameters, without adding it to the parent.
     */
    public void inflateView(Context context, ViewGroup parent) {
        view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        onViewReady();
    }

    public View getView() {
        return view;
    }
}
