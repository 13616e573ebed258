/*
 * Looks up the radio group, the "today" button and the title under the root view and stores them
 * in the fragment's fields. Each view must exist and have the stated type. unbind nulls those
 * fields and the target, and a second call throws because the target is already gone.
 */
package com.jalverix.platform.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class TabServerFragment_ViewBinding implements Unbinder {
  private TabServerFragment target;

  @UiThread
  public TabServerFragment_ViewBinding(TabServerFragment target, View source) {
    this.target = target;

    target.rgTitle = Utils.findRequiredViewAsType(source, R.id.rg_title, "field 'rgTitle'", RadioGroup.class);
    target.rbToday = Utils.findRequiredViewAsType(source, R.id.rb_today, "field 'rbToday'", RadioButton.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabServerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgTitle = null;
    target.rbToday = null;
    target.titleName = null;
  }
}
