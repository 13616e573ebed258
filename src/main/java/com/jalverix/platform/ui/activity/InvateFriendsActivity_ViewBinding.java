/*
 * Binds InvateFriendsActivity's QR image, title and intro text views, and routes clicks on the
 * ll_copy container to onClick. Views are found in the given root, or in the window's decor view
 * for the one-argument constructor. unbind clears the fields and the listener and may run only
 * once.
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

public class InvateFriendsActivity_ViewBinding implements Unbinder {
  private InvateFriendsActivity target;

  /**
   * Held only so unbind can detach the click listener, since ll_copy has no field in the activity.
   */
  private View viewCopy;

  @UiThread
  public InvateFriendsActivity_ViewBinding(InvateFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvateFriendsActivity_ViewBinding(final InvateFriendsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.mPicture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'mPicture'", ImageView.class);
    target.tvShareTitle = Utils.findRequiredViewAsType(source, R.id.title_name2, "field 'tvShareTitle'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_title_intro, "field 'tvIntro'", TextView.class);
    // Found without a cast because only its click is bound.
    view = Utils.findRequiredView(source, R.id.ll_copy, "method 'onClick'");
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvateFriendsActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicture = null;
    target.tvShareTitle = null;
    target.tvIntro = null;

    // Detaching the listener drops its reference to the activity.
    viewCopy.setOnClickListener(null);
    viewCopy = null;
  }
}
