/*
 * One screen serves six flows, chosen by the "type" extra: set password, change password, forgot
 * password, register, verify phone before a question change, and change phone. initView reshapes
 * the same fields for each type. onClick sends the complete button to the matching check method,
 * which shows a toast and returns on bad input, or otherwise passes the values to
 * UpdatePwdPresenter. An SMS observer puts an arriving code into the code field after a send
 * request. onUserLoaded stores a user, opens this screen in SET_PWD mode if the account has no
 * password, then closes with a result.
 */
package com.jalverix.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.User;
import com.jalverix.platform.listener.ResultCallback;
import com.jalverix.platform.presenter.UpdatePwdPresenter;
import com.jalverix.platform.utils.AppPreferences;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.SmsCodeObserver;
import com.jalverix.platform.utils.ToastUtils;
import com.jalverix.platform.widget.CountDownTextView;

public class UpdatePwdActivity extends BasePActivity {
/**
 * Holds the password in SET_PWD mode and the phone number in every other mode.
 */
@BindView(R.id.et_one)
EditText etPwd;
/**
 * Holds the confirmation in SET_PWD and the new password in CHANGE_PWD or FORGET_PWD; it is hidden
 * for the other types.
 */
@BindView(R.id.et_second)
EditText etSubmitPwd;
@BindView(R.id.et_verify)
EditText etVerify;
@BindView(R.id.second_view)
RelativeLayout rlSubmitView;
@BindView(R.id.verify_view)
RelativeLayout rlVerifyView;
@BindView(R.id.tv_title1)
TextView tvTitlePwd;
@BindView(R.id.tv_title2)
TextView tvTitleSubmit;
@BindView(R.id.btn_complete)
TextView tvComplete;
@BindView(R.id.send_code)
CountDownTextView tvSendCode;
@BindView(R.id.login_mobile)
TextView tvLoginMobile;

/**
 * Watches for incoming SMS codes; observing starts only after a send request passes the
 * phone-number check.
 */
private SmsCodeObserver verifyCodeHelper;
/**
 * Used below as the result code passed to setResult, with the value 1.
 */
public final static int REQUEST_CODE = 1;
private String type;
/**
 * Set only in change_mobile mode; it stays null for every other type.
 */
private String token;
private String mobile;
public boolean  isNewRegist;
private ResultCallback codeListener;

@Override
protected BasePresenter createPresenter() {
    return createUpdatePwdPresenter();
}

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_update_pwd);
    initView();
}

private void initView() {
    ButterKnife.bind(this);
    // A missing or unknown type matches no branch. The layout then stays as inflated, and the
    // complete button does nothing.
    type = getIntent().getStringExtra("type");
    isNewRegist = getIntent().getBooleanExtra("isNewRegist", false);
    mobile = getIntent().getStringExtra("mobile");
    if ("SET_PWD".equals(type)) {
        setTitleBarTitle("\u8bbe\u7f6e\u5bc6\u7801");
        rlVerifyView.setVisibility(View.GONE);
        tvTitlePwd.setText("\u8bbe\u7f6e\u5bc6\u7801");
        tvTitleSubmit.setText("\u786e\u8ba4\u5bc6\u7801");
        etPwd.setHint("\u586b\u51996~20\u5bc6\u7801");
        etSubmitPwd.setHint("\u786e\u8ba46~20\u5bc6\u7801");
        tvComplete.setText("\u5b8c\u6210");
        etPwd.setInputType(129);
        etSubmitPwd.setInputType(129);
    } else if ("CHANGE_PWD".equals(type) || "FORGET_PWD".equals(type)) {
        if ("FORGET_PWD".equals(type)) {
            setTitleBarTitle("\u5fd8\u8bb0\u5bc6\u7801");
        } else {
            setTitleBarTitle("\u4fee\u6539\u5bc6\u7801");
        }
        rlVerifyView.setVisibility(View.VISIBLE);
        tvTitlePwd.setText("\u624b\u673a\u53f7");
        tvTitleSubmit.setText("\u65b0\u5bc6\u7801");
        etPwd.setHint("\u586b\u5199\u624b\u673a\u53f7");
        etSubmitPwd.setHint("\u586b\u51996~20\u65b0\u5bc6\u7801");
        tvComplete.setText("\u5b8c\u6210");
        etSubmitPwd.setInputType(129);
    } else if ("REGIST_USER".equals(type)) {
        setTitleBarTitle("\u6ce8\u518c\u5e10\u53f7");
        rlSubmitView.setVisibility(View.GONE);
        rlVerifyView.setVisibility(View.VISIBLE);
        tvTitlePwd.setText("\u624b\u673a\u53f7");
        etPwd.setHint("\u586b\u5199\u624b\u673a\u53f7");
        tvComplete.setText("\u4e0b\u4e00\u6b65");
        tvLoginMobile.setVisibility(View.VISIBLE);
    } else if ("change_question".equals(type)) {
        setTitleBarTitle("\u9a8c\u8bc1\u624b\u673a");
        rlSubmitView.setVisibility(View.GONE);
        rlVerifyView.setVisibility(View.VISIBLE);
        tvTitlePwd.setText("\u624b\u673a\u53f7");
        etPwd.setHint("\u586b\u5199\u624b\u673a\u53f7");
        tvComplete.setText("\u4e0b\u4e00\u6b65");
        tvLoginMobile.setVisibility(View.GONE);
    } else if ("change_mobile".equals(type)) {
        setTitleBarTitle("\u4fee\u6539\u624b\u673a");
        token = getIntent().getStringExtra("token");
        rlSubmitView.setVisibility(View.GONE);
        rlVerifyView.setVisibility(View.VISIBLE);
        tvTitlePwd.setText("\u65b0\u624b\u673a\u53f7");
        // Prefills the phone field from the "mobile" extra so the user can edit it.
        etPwd.setText(mobile);
        etPwd.setHint("\u586b\u5199\u624b\u673a\u53f7");
        tvComplete.setText("\u4e0b\u4e00\u6b65");
        tvLoginMobile.setVisibility(View.GONE);
    }
    codeListener = new ResultCallback() {
        @Override
        public void onResult(String code) {
            etVerify.setText(code);
        }
    };
    verifyCodeHelper = new SmsCodeObserver();
    // init must come before any startObserving call in the send methods.
    verifyCodeHelper.init(this, codeListener);
}

@OnClick({R.id.btn_complete, R.id.send_code, R.id.login_mobile})
public void onClick(View view) {
    switch (view.getId()) {
        case R.id.btn_complete:
            if ("SET_PWD".equals(type)) {
                setPassword();
            } else if ("REGIST_USER".equals(type)) {
                registerUser();
            } else if ("CHANGE_PWD".equals(type) || "FORGET_PWD".equals(type)) {
                changePassword();
            } else if ("change_question".equals(type)) {
                changeQuestion();
            } else if ("change_mobile".equals(type)) {
                changeMobile();
            }
            break;
        case R.id.send_code:
            // Only change_question uses sendNewVerifyCode; all other types request the code
            // through sendVerifyCode.
            if ("change_question".equals(type)) {
                sendQuestionCode();
            } else {
                sendRegisterCode();
            }
            break;
        case R.id.login_mobile:
            // This screen closes before login opens, and the "back" extra is passed to
            // LoginActivity.
            finish();
            final Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("back", true);
            startActivity(intent);
            break;
    }
}

/**
 * Checks only that the phone field is not empty; the code is sent even if it is blank.
 */
private void changeMobile() {
    final String mobile = etPwd.getText().toString().trim();
    final String verifyCode = etVerify.getText().toString().trim();
    if (TextUtils.isEmpty(mobile)) {
        ToastUtils.show(this, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
        return;
    }
    ((UpdatePwdPresenter) presenter).updateMobile(this, token, mobile, verifyCode);
}

private void changeQuestion() {
    final String mobile = etPwd.getText().toString().trim();
    final String verifyCode = etVerify.getText().toString().trim();
    // Requires exactly 11 characters after trimming. For example, "1380000000" has 10 and is
    // rejected.
    if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
        ToastUtils.show(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
        return;
    }
    if (TextUtils.isEmpty(verifyCode)) {
        ToastUtils.show(this, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
        return;
    }
    ((UpdatePwdPresenter) presenter).checkVerifyCode(this, mobile, verifyCode);
}

private void sendRegisterCode() {
    // The SMS permission is requested before the number is checked, so even a rejected number
    // triggers the request.
    CommonUtils.requestSmsPermission(this);
    final String mobile = etPwd.getText().toString().trim();
    if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
        ToastUtils.show(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
        return;
    }
    // Observing starts before the request goes out, so a fast reply SMS is still caught and filled
    // in.
    verifyCodeHelper.startObserving();
    ((UpdatePwdPresenter) presenter).sendVerifyCode(this, mobile);
}

private void sendQuestionCode() {
    CommonUtils.requestSmsPermission(this);
    final String mobile = etPwd.getText().toString().trim();
    if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
        ToastUtils.show(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
        return;
    }
    verifyCodeHelper.startObserving();
    ((UpdatePwdPresenter) presenter).sendNewVerifyCode(this, mobile);
}

private void setPassword() {
    String newPwd = etPwd.getText().toString().trim();
    String subPwd = etSubmitPwd.getText().toString().trim();
    if (TextUtils.isEmpty(newPwd)) {
        ToastUtils.show(this, "\u8bf7\u8f93\u5165\u5bc6\u7801");
        return;
    }
    if (TextUtils.isEmpty(subPwd)) {
        ToastUtils.show(this, "\u8bf7\u8f93\u5165\u786e\u8ba4\u5bc6\u7801");
        return;
    }
    // Length is counted after trimming: 5 characters are rejected, and both 6 and 20 pass.
    if (newPwd.length() < 6 || newPwd.length() > 20) {
        ToastUtils.show(this, "\u8bf7\u8f93\u51656~20\u4f4d\u5bc6\u7801");
        return;
    }

    // The match is checked only after the length check, so a too-short entry shows the length
    // toast even when the two entries differ; on a match the presenter receives an empty first
    // argument.
    if (newPwd.equals(subPwd)) {
        ((UpdatePwdPresenter) presenter).setPassword(this, "", newPwd);
    } else {
        ToastUtils.show(this, "\u4e24\u6b21\u5bc6\u7801\u4e0d\u4e00\u81f4\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
    }
}

private void registerUser() {
    final String mobile = etPwd.getText().toString().trim();
    final String smsCode = etVerify.getText().toString().trim();
    // Once both checks pass, the presenter's regOrLogin gets the number, true, the code and
    // SplashActivity's static imei.
    if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
        ToastUtils.show(this, "\u60a8\u7684\u624b\u673a\u53f7\u4e0d\u6b63\u786e");
        return;
    }
    if (TextUtils.isEmpty(smsCode)) {
        ToastUtils.show(this, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
        return;
    }
    ((UpdatePwdPresenter) presenter).regOrLogin(this, mobile, true, smsCode, SplashActivity.imei);
}

private void changePassword() {
    final String mobile = etPwd.getText().toString().trim();
    final String newPwd = etSubmitPwd.getText().toString().trim();
    final String smsCode = etVerify.getText().toString().trim();
    // Checks run in this order: phone length, password presence, password length, then code. Only
    // the first failure is shown.
    if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
        ToastUtils.show(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
        return;
    }
    if (TextUtils.isEmpty(newPwd)) {
        ToastUtils.show(this, "\u8bf7\u8f93\u5165\u5bc6\u7801");
        return;
    }
    if (newPwd.length() < 6 || newPwd.length() > 20) {
        ToastUtils.show(this, "\u8bf7\u8f93\u51656~20\u4f4d\u5bc6\u7801");
        return;
    }
    if (TextUtils.isEmpty(smsCode)) {
        ToastUtils.show(this, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
        return;
    }
    ((UpdatePwdPresenter) presenter).resetPassword(this, mobile, newPwd, smsCode);
}

protected UpdatePwdPresenter createUpdatePwdPresenter() {
    return new UpdatePwdPresenter();
}

public void resetCountDown() {
    tvSendCode.reset();
}

/**
 * Records the share, saves "user_info" and a true "hongBao" flag, and sets the app's user before
 * anything is opened.
 */
public void onUserLoaded(User user) {
    ((UpdatePwdPresenter) presenter).recordShare(this, user.getMobile(), CommonUtils.getDeviceId3(this));
    AppPreferences.getInstance(this).putObject("user_info", user);
    AppPreferences.getInstance(this).putObject("hongBao", Boolean.valueOf(true));
    getApp().setUser(user);
    // An account without a password gets a new instance of this screen in SET_PWD mode. It carries
    // the user's isNewRegist value.
    if (!user.isPassword()) {
        final Intent intent = new Intent(this, UpdatePwdActivity.class);
        intent.putExtra("isNewRegist", user.isNewRegist());
        intent.putExtra("type", "SET_PWD");
        startActivity(intent);
    }
    // The result and finish run whether or not the set-password screen was just opened, so the
    // caller always gets result code 1.
    setResult(REQUEST_CODE, new Intent());
    finish();
}

}
