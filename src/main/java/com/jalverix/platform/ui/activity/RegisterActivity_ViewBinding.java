/*
 * Connects a RegisterActivity's views to its fields and click handler, and later undoes that. The
 * constructor finds five EditTexts, the CountDownTextView and the agreement TextView by id. It
 * sends clicks on send_code, tv_user_agreement and btn_complete to target.onClick. The target and
 * the three clickable views are kept so that unbind can null the fields and remove the listeners,
 * and unbind may run only once.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Kept only for unbind; btn_complete gets a click route but no field on the target.
   */
  private View viewBtnComplete;

  private View viewUserAgreement;

  private View viewSendCode;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Looks up views under the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etSubmit = Utils.findRequiredViewAsType(source, R.id.et_submit, "field 'etSubmit'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", EditText.class);
    // One lookup serves both the field and the listener; a missing or mistyped view fails with the
    // quoted description.
    view = Utils.findRequiredView(source, R.id.send_code, "field 'cdtCode' and method 'onClick'");
    target.cdtCode = Utils.castView(view, R.id.send_code, "field 'cdtCode'", CountDownTextView.class);
    viewSendCode = view;
    // All three clickable views call the same target.onClick, which tells them apart by the view
    // it receives; the debouncing base drops taps that come too close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tv_user_agreement' and method 'onClick'");
    target.tv_user_agreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tv_user_agreement'", TextView.class);
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onClick'");
    viewBtnComplete = view;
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
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPwd = null;
    target.etSubmit = null;
    target.etMobile = null;
    target.etVerify = null;
    target.cdtCode = null;
    target.tv_user_agreement = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners that capture target.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewBtnComplete.setOnClickListener(null);
    viewBtnComplete = null;
  }
}
