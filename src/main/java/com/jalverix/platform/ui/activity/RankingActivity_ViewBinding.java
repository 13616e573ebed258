/*
 * Looks up each RadioGroup and RadioButton of RankingActivity by id and stores it in the
 * activity's package-visible fields, and unbind sets them back to null.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class RankingActivity_ViewBinding implements Unbinder {
  private RankingActivity target;

  @UiThread
  public RankingActivity_ViewBinding(RankingActivity target) {
    // Searches the whole window's decor view, so it only finds the views after setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankingActivity_ViewBinding(RankingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.rgYxb = Utils.findRequiredViewAsType(source, R.id.rg_yxb, "field 'rgYxb'", RadioGroup.class);
    target.rgWjb = Utils.findRequiredViewAsType(source, R.id.rg_wjb, "field 'rgWjb'", RadioGroup.class);
    target.rbHot = Utils.findRequiredViewAsType(source, R.id.rb_hot, "field 'rbHot'", RadioButton.class);
    target.rbNew = Utils.findRequiredViewAsType(source, R.id.rb_new, "field 'rbNew'", RadioButton.class);
    target.rbCxb = Utils.findRequiredViewAsType(source, R.id.rb_cxb, "field 'rbCxb'", RadioButton.class);
    target.rbThb = Utils.findRequiredViewAsType(source, R.id.rb_thb, "field 'rbThb'", RadioButton.class);
    target.rbRmb = Utils.findRequiredViewAsType(source, R.id.rb_rmb, "field 'rbRmb'", RadioButton.class);
    target.rbHzb = Utils.findRequiredViewAsType(source, R.id.rb_hzb, "field 'rbHzb'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingActivity target = this.target;
    // Bindings can be cleared once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgYxb = null;
    target.rgWjb = null;
    target.rbHot = null;
    target.rbNew = null;
    target.rbCxb = null;
    target.rbThb = null;
    target.rbRmb = null;
    target.rbHzb = null;
  }
}
