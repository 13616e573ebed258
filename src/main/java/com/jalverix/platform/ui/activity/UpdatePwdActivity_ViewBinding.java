/*
 * Binds the password-change screen's views from a root view into the UpdatePwdActivity's fields.
 * The constructor looks up the two title texts, the three input fields and the two layout rows,
 * and hooks three clickable views (complete, mobile login and send code) to the activity's single
 * onClick method. unbind reverses this: it nulls every bound field and removes the three
 * listeners, and it may run only once per binding.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;
import com.jalverix.platform.widget.CountDownTextView;

public class UpdatePwdActivity_ViewBinding implements Unbinder {
  private UpdatePwdActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's own field has been nulled;
   * loginMobileView and sendCodeView serve the same purpose.
   */
  private View completeView;

  private View loginMobileView;

  private View sendCodeView;

  @UiThread
  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
    // Uses the window's decor view as the root, so every id below must exist somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePwdActivity_ViewBinding(final UpdatePwdActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitlePwd = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitlePwd'", TextView.class);
    target.tvTitleSubmit = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitleSubmit'", TextView.class);
    // The lookup and the cast are done in two steps because the same View is stored, cast and
    // given a listener; the description string names both the field and the method so a missing id
    // reports both.
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'tvComplete' and method 'onClick'");
    target.tvComplete = Utils.castView(view, R.id.btn_complete, "field 'tvComplete'", TextView.class);
    completeView = view;
    // DebouncingOnClickListener passes clicks to doClick but drops repeats that arrive before its
    // flag is reset on the main thread, so a fast double tap does not trigger onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three buttons call the same onClick, so the activity must tell them apart by the
        // View it receives.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_mobile, "field 'tvLoginMobile' and method 'onClick'");
    target.tvLoginMobile = Utils.castView(view, R.id.login_mobile, "field 'tvLoginMobile'", TextView.class);
    loginMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_code, "field 'tvSendCode' and method 'onClick'");
    // The send-code view must really be a CountDownTextView; castView throws if the layout holds a
    // plain TextView under this id.
    target.tvSendCode = Utils.castView(view, R.id.send_code, "field 'tvSendCode'", CountDownTextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_one, "field 'etPwd'", EditText.class);
    target.etSubmitPwd = Utils.findRequiredViewAsType(source, R.id.et_second, "field 'etSubmitPwd'", EditText.class);
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", EditText.class);
    target.rlVerifyView = Utils.findRequiredViewAsType(source, R.id.verify_view, "field 'rlVerifyView'", RelativeLayout.class);
    target.rlSubmitView = Utils.findRequiredViewAsType(source, R.id.second_view, "field 'rlSubmitView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePwdActivity target = this.target;
    // A second unbind call fails here rather than clearing fields silently again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitlePwd = null;
    target.tvTitleSubmit = null;
    target.tvComplete = null;
    target.tvLoginMobile = null;
    target.tvSendCode = null;
    target.etPwd = null;
    target.etSubmitPwd = null;
    target.etVerify = null;
    target.rlVerifyView = null;
    target.rlSubmitView = null;

    // The listeners are removed through the saved Views, because the activity's fields were
    // already set to null above.
    completeView.setOnClickListener(null);
    completeView = null;
    loginMobileView.setOnClickListener(null);
    loginMobileView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
  }
}
