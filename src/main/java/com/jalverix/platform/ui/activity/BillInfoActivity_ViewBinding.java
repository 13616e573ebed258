/*
 * Looks up the rg_title radio group and stores it in BillInfoActivity's field. unbind() clears
 * that field and may run once; a second call throws IllegalStateException.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class BillInfoActivity_ViewBinding implements Unbinder {
  private BillInfoActivity target;

  @UiThread
  public BillInfoActivity_ViewBinding(BillInfoActivity target) {
    // Binds from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillInfoActivity_ViewBinding(BillInfoActivity target, View source) {
    this.target = target;

    target.rgTitle = Utils.findRequiredViewAsType(source, R.id.rg_title, "field 'rgTitle'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillInfoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rgTitle = null;
  }
}
