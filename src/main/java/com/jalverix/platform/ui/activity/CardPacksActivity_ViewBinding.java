/*
 * Looks up the rg_title radio group and stores it in CardPacksActivity's field. unbind() clears
 * the field and throws IllegalStateException if it is called a second time.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class CardPacksActivity_ViewBinding implements Unbinder {
  private CardPacksActivity target;

  @UiThread
  public CardPacksActivity_ViewBinding(CardPacksActivity target) {
    // Searches from the window's decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardPacksActivity_ViewBinding(CardPacksActivity target, View source) {
    this.target = target;

    target.rgTitle = Utils.findRequiredViewAsType(source, R.id.rg_title, "field 'rgTitle'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardPacksActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rgTitle = null;
  }
}
