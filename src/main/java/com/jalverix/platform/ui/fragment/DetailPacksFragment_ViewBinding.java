/*
 * Connects a DetailPacksFragment to its layout by finding the required RadioGroup by id and
 * storing it in rgTitle; unbind clears that field.
 */
package com.jalverix.platform.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class DetailPacksFragment_ViewBinding implements Unbinder {
  private DetailPacksFragment target;

  @UiThread
  public DetailPacksFragment_ViewBinding(DetailPacksFragment target, View source) {
    this.target = target;

    target.rgTitle = Utils.findRequiredViewAsType(source, R.id.rg_title, "field 'rgTitle'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailPacksFragment target = this.target;
    // A repeated unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgTitle = null;
  }
}
