/*
 * Binds PersonalActivity's views with ButterKnife. It looks up the photo image and four text views
 * and stores them on the activity. It then gives seven row views click listeners that all call the
 * activity's single onClick with the tapped view. The row views are kept in fields only so that
 * unbind can detach their listeners. unbind then nulls the activity's fields and its own, and a
 * second unbind fails. Every lookup is required, so the layout must already be set on the
 * activity.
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

public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already cleared.
   */
  private PersonalActivity target;

  private View viewPhoto;

  private View viewNickname;

  private View viewSex;

  private View viewQq;

  private View viewMobile;

  private View viewSafe;

  private View viewAddress;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // Searches the whole window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // Required, typed lookup: if the layout lacks R.id.iv_photo, or that view is not an ImageView,
    // ButterKnife throws and puts the quoted field name in the message.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    // All seven rows route to the same onClick, so the activity must tell them apart by view id.
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled.
    view = Utils.findRequiredView(source, R.id.photo_view, "method 'onClick'");
    viewPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname_view, "method 'onClick'");
    viewNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_view, "method 'onClick'");
    viewSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_view, "method 'onClick'");
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mobile_view, "method 'onClick'");
    viewMobile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.safe_view, "method 'onClick'");
    viewSafe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_view, "method 'onClick'");
    viewAddress = view;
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
    PersonalActivity target = this.target;
    // A second call finds target null and fails here, instead of touching views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.tvNickname = null;
    target.tvSex = null;
    target.tvQq = null;
    target.tvMobile = null;

    // Removing each listener drops the anonymous class, which holds the activity, from a view that
    // may outlive it.
    viewPhoto.setOnClickListener(null);
    viewPhoto = null;
    viewNickname.setOnClickListener(null);
    viewNickname = null;
    viewSex.setOnClickListener(null);
    viewSex = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewMobile.setOnClickListener(null);
    viewMobile = null;
    viewSafe.setOnClickListener(null);
    viewSafe = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
  }
}
