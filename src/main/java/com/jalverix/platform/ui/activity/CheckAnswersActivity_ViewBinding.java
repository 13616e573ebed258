/*
 * Looks up the answer field, the question text and the next button in a view tree, assigns the
 * first two to the activity's fields, and routes next-button clicks to the activity's onClick.
 * unbind clears those fields and the listener, and it may run only once per binding.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class CheckAnswersActivity_ViewBinding implements Unbinder {
    private CheckAnswersActivity target;

    private View viewNext;

    @UiThread
    public CheckAnswersActivity_ViewBinding(CheckAnswersActivity target) {
        // When only an activity is given, the whole window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckAnswersActivity_ViewBinding(final CheckAnswersActivity target, View source) {
        this.target = target;

        View view;
        target.etAnswers = Utils.findRequiredViewAsType(source, R.id.answer, "field 'etAnswers'", EditText.class);
        target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.question, "field 'tvQuestion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
        viewNext = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the
        // main thread, so a double tap does not send the answer twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckAnswersActivity target = this.target;
        // A second unbind throws, because the first one clears target below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etAnswers = null;
        target.tvQuestion = null;

        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
