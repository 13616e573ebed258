/*
 * Binds GamePacksInfoActivity's eight view fields from its layout and routes clicks on the action
 * button and the back icon to the activity's onClick. It keeps both clickable views so that unbind
 * can detach their listeners.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class GamePacksInfoActivity_ViewBinding implements Unbinder {
  private GamePacksInfoActivity activity;

  private View nextButton;
  private View backButton;

  @UiThread
  public GamePacksInfoActivity_ViewBinding(GamePacksInfoActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public GamePacksInfoActivity_ViewBinding(final GamePacksInfoActivity activity, View source) {
    this.activity = activity;

    View view;
    // The action button is both a field and a click target, so it is found once, cast, and then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mShowNext' and method 'onClick'");
    activity.mShowNext = Utils.castView(view, R.id.btn_next, "field 'mShowNext'", TextView.class);
    nextButton = view;
    // Debouncing drops a second tap that arrives before the first has been handled, so a quick
    // double tap yields one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.mUseInfo = Utils.findRequiredViewAsType(source, R.id.use_method, "field 'mUseInfo'", TextView.class);
    activity.yuNumber = Utils.findRequiredViewAsType(source, R.id.yuNumber, "field 'yuNumber'", TextView.class);
    activity.endTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", TextView.class);
    activity.packsInfo = Utils.findRequiredViewAsType(source, R.id.packs_info, "field 'packsInfo'", TextView.class);
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitle'", TextView.class);
    activity.ivIcon = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'ivIcon'", ImageView.class);
    activity.channelInfo = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'channelInfo'", TextView.class);
    // icon_back has no field on the activity; it is looked up only to attach the click listener,
    // and it must still exist in the layout.
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onClick'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GamePacksInfoActivity activity = this.activity;
    // A second unbind throws, since the first call nulled the activity reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mShowNext = null;
    activity.mUseInfo = null;
    activity.yuNumber = null;
    activity.endTime = null;
    activity.packsInfo = null;
    activity.tvTitle = null;
    activity.ivIcon = null;
    activity.channelInfo = null;

    // Removing the listeners releases the anonymous classes that capture the activity.
    nextButton.setOnClickListener(null);
    nextButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
