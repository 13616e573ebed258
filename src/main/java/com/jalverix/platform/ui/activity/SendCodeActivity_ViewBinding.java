/*
 * Connects SendCodeActivity to its layout. Five fields are filled by id, and the send-code and
 * next views are each fetched once and cast to their field types. Both get debouncing click
 * listeners that forward to the activity's onClick. Those two views are kept here so unbind, which
 * may run only once, can remove the listeners after nulling the fields.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;
import com.jalverix.platform.widget.CountDownTextView;

public class SendCodeActivity_ViewBinding implements Unbinder {
  private SendCodeActivity target;

  /**
   * Held only so unbind can remove its click listener.
   */
  private View viewSendCode;

  private View viewNext;

  @UiThread
  public SendCodeActivity_ViewBinding(SendCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendCodeActivity_ViewBinding(final SendCodeActivity target, View source) {
    this.target = target;

    View view;
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", EditText.class);
    // The send-code view must be a CountDownTextView, or castView throws, because startCountDown
    // calls start on this field.
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = Utils.castView(view, R.id.btn_send_code, "field 'tvSendCode'", CountDownTextView.class);
    viewSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvIntroName = Utils.findRequiredViewAsType(source, R.id.intro_name, "field 'tvIntroName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.btn_next, "field 'tvNext'", TextView.class);
    viewNext = view;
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
    SendCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes any later unbind throw the IllegalStateException above.
    this.target = null;

    target.etMobile = null;
    target.etVerify = null;
    target.tvSendCode = null;
    target.tvIntroName = null;
    target.tvNext = null;

    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
