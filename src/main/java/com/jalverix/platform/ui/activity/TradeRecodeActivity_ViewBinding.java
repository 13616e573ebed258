/*
 * Binds the tab strip and ViewPager of TradeRecodeActivity by id from the window's decor view and
 * nulls them on unbind; it sets up no click listeners.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalverix.platform.R;
import com.flyco.tablayout.SlidingTabLayout;

public class TradeRecodeActivity_ViewBinding implements Unbinder {
  private TradeRecodeActivity target;

  @UiThread
  public TradeRecodeActivity_ViewBinding(TradeRecodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeRecodeActivity_ViewBinding(TradeRecodeActivity target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the layout lacks the id or holds
    // another view type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeRecodeActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
