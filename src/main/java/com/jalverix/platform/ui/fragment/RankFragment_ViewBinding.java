/*
 * Binds RankFragment's ten view fields: the two radio groups, the six buttons, the back icon and
 * the title. The constructor finds each id in the given root view, casts it to the field's type
 * and writes it into the fragment. findRequiredViewAsType takes a field description for its error
 * message, so a layout lacking any of these ids fails at binding rather than on first use. unbind
 * nulls the same ten fields.
 */
package com.jalverix.platform.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class RankFragment_ViewBinding implements Unbinder {
  private RankFragment target;

  @UiThread
  public RankFragment_ViewBinding(RankFragment target, View source) {
    this.target = target;

    target.rgYxb = Utils.findRequiredViewAsType(source, R.id.rg_yxb, "field 'rgYxb'", RadioGroup.class);
    target.rgWjb = Utils.findRequiredViewAsType(source, R.id.rg_wjb, "field 'rgWjb'", RadioGroup.class);
    target.rbHot = Utils.findRequiredViewAsType(source, R.id.rb_hot, "field 'rbHot'", RadioButton.class);
    target.rbNew = Utils.findRequiredViewAsType(source, R.id.rb_new, "field 'rbNew'", RadioButton.class);
    target.rbCxb = Utils.findRequiredViewAsType(source, R.id.rb_cxb, "field 'rbCxb'", RadioButton.class);
    target.rbThb = Utils.findRequiredViewAsType(source, R.id.rb_thb, "field 'rbThb'", RadioButton.class);
    target.rbRmb = Utils.findRequiredViewAsType(source, R.id.rb_rmb, "field 'rbRmb'", RadioButton.class);
    target.rbHzb = Utils.findRequiredViewAsType(source, R.id.rb_hzb, "field 'rbHzb'", RadioButton.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankFragment target = this.target;
    // If target is already null, unbind has run before, so the call throws instead of clearing
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment holds none of the views bound above.
    target.rgYxb = null;
    target.rgWjb = null;
    target.rbHot = null;
    target.rbNew = null;
    target.rbCxb = null;
    target.rbThb = null;
    target.rbRmb = null;
    target.rbHzb = null;
    target.ivBack = null;
    target.tvTitle = null;
  }
}
