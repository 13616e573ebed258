/*
 * Connects CheckGameActivity's three view fields to views found by id and clears them again on
 * unbind. Each lookup fails at construction if the view is missing or has the wrong type, and
 * unbind may be called only once.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalverix.platform.R;
import com.jalverix.platform.widget.MyLetterListView;

public class CheckGameActivity_ViewBinding implements Unbinder {
    private CheckGameActivity target;

    @UiThread
    public CheckGameActivity_ViewBinding(CheckGameActivity target) {
        // With no explicit root, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckGameActivity_ViewBinding(CheckGameActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.myLetterListView = Utils.findRequiredViewAsType(source, R.id.myLetterListView, "field 'myLetterListView'", MyLetterListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckGameActivity target = this.target;
        // target is cleared before the fields, so a second unbind hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.etSearch = null;
        target.myLetterListView = null;
    }
}
