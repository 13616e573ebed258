/*
 * Binds SettingActivity: the six check boxes become the activity's fields. The about, feedback and
 * contact rows get debouncing click listeners that pass the tapped view to the activity's onClick.
 * Only those three views are kept here, because the check boxes' listeners are set by the activity
 * itself. unbind detaches the three listeners, nulls the activity's fields and its own, and throws
 * on a second call.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewAbout;

  private View viewFeedback;

  private View viewContactUs;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required and typed: a missing id, or a view that is not a CheckBox, makes
    // ButterKnife throw with the field named in the message.
    target.cbWlan = Utils.findRequiredViewAsType(source, R.id.cb_wlan, "field 'cbWlan'", CheckBox.class);
    target.cbSystemMessage = Utils.findRequiredViewAsType(source, R.id.cb_system_message, "field 'cbSystemMessage'", CheckBox.class);
    target.cbGameMessage = Utils.findRequiredViewAsType(source, R.id.cb_game_message, "field 'cbGameMessage'", CheckBox.class);
    target.cbFirstCard = Utils.findRequiredViewAsType(source, R.id.cb_first_card, "field 'cbFirstCard'", CheckBox.class);
    target.cbFriend = Utils.findRequiredViewAsType(source, R.id.cb_friend, "field 'cbFriend'", CheckBox.class);
    target.cbRebateDraw = Utils.findRequiredViewAsType(source, R.id.cb_rebate_draw, "field 'cbRebateDraw'", CheckBox.class);
    // The three rows share one handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.about, "method 'onClick'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onClick'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_us, "method 'onClick'");
    viewContactUs = view;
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
    SettingActivity target = this.target;
    // A repeated unbind finds no target and fails here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbWlan = null;
    target.cbSystemMessage = null;
    target.cbGameMessage = null;
    target.cbFirstCard = null;
    target.cbFriend = null;
    target.cbRebateDraw = null;

    // The check boxes need no detaching here; only the listeners this binding attached are
    // removed.
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewContactUs.setOnClickListener(null);
    viewContactUs = null;
  }
}
