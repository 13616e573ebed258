/*
 * Binds the QQ number text view and routes clicks on the qqgroup row to ContactusActivity.onClick,
 * then undoes both on unbind. Lookups fail at construction if a view is missing, and unbind may
 * run only once.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class ContactusActivity_ViewBinding implements Unbinder {
    private ContactusActivity target;

    private View viewQqGroup;

    @UiThread
    public ContactusActivity_ViewBinding(ContactusActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactusActivity_ViewBinding(final ContactusActivity target, View source) {
        this.target = target;

        View view;
        target.tvQQNumber = Utils.findRequiredViewAsType(source, R.id.tv_qqgroup, "field 'tvQQNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.qqgroup, "method 'onClick'");
        viewQqGroup = view;
        // The debouncing listener drops a click that arrives while the previous one is still being
        // handled, so one tap reaches onClick once.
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
        ContactusActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvQQNumber = null;

        // The row holds this listener, which captures target, until it is removed here.
        viewQqGroup.setOnClickListener(null);
        viewQqGroup = null;
    }
}
