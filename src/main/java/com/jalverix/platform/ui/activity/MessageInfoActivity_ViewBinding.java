/*
 * Assigns MessageInfoActivity's body, title and date TextViews by looking them up under its decor
 * view with a type check. A missing or wrongly typed view makes the constructor throw with the
 * field's description. unbind nulls the three fields once and throws IllegalStateException on a
 * second call.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class MessageInfoActivity_ViewBinding implements Unbinder {
  private MessageInfoActivity target;

  @UiThread
  public MessageInfoActivity_ViewBinding(MessageInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageInfoActivity_ViewBinding(MessageInfoActivity target, View source) {
    this.target = target;

    target.tvMessageInfo = Utils.findRequiredViewAsType(source, R.id.message_info, "field 'tvMessageInfo'", TextView.class);
    target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'tvMessageTitle'", TextView.class);
    target.tvMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'tvMessageDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageInfoActivity target = this.target;
    // The target is read into a local and cleared first, so the fields below are reset only on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessageInfo = null;
    target.tvMessageTitle = null;
    target.tvMessageDate = null;
  }
}
