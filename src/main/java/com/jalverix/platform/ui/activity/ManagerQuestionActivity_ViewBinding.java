/*
 * Binds ManagerQuestionActivity from its decor view. change_question becomes the vChageQuestion
 * field and gets a debouncing click listener. tv_question is assigned as a TextView.
 * check_question gets only a listener, with no field. Both listeners forward to the activity's
 * onClick, and unbind clears the fields and detaches both listeners once.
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

public class ManagerQuestionActivity_ViewBinding implements Unbinder {
  private ManagerQuestionActivity target;

  private View changeQuestionView;

  /**
   * This is the only reference to check_question, since the activity has no field for it. unbind
   * needs it to detach the listener.
   */
  private View checkQuestionView;

  @UiThread
  public ManagerQuestionActivity_ViewBinding(ManagerQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagerQuestionActivity_ViewBinding(final ManagerQuestionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.change_question, "field 'vChageQuestion' and method 'onClick'");
    target.vChageQuestion = view;
    changeQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_question, "method 'onClick'");
    checkQuestionView = view;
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
    ManagerQuestionActivity target = this.target;
    // A repeated unbind throws IllegalStateException because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vChageQuestion = null;
    target.tvQuestion = null;

    changeQuestionView.setOnClickListener(null);
    changeQuestionView = null;
    checkQuestionView.setOnClickListener(null);
    checkQuestionView = null;
  }
}
