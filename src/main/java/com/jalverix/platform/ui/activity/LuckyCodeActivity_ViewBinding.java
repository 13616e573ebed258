package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

/**
 * Connects LuckyCodeActivity.tvCode to the show_code TextView found under the activity's decor
 * view, and clears it again on unbind. findRequiredViewAsType throws an exception naming the field
 * if the view is missing or is of another type.
 */
public class LuckyCodeActivity_ViewBinding implements Unbinder {
  private LuckyCodeActivity target;

  @UiThread
  public LuckyCodeActivity_ViewBinding(LuckyCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckyCodeActivity_ViewBinding(LuckyCodeActivity target, View source) {
    this.target = target;

    target.tvCode = Utils.findRequiredViewAsType(source, R.id.show_code, "field 'tvCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckyCodeActivity target = this.target;
    // A second unbind call is rejected with an exception rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCode = null;
  }
}
