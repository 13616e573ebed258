/*
 * Collects an account and password, checks that neither is blank and asks LoginPresenter to log
 * in; success is reported through onLoginSuccess. On success it records the share with the device
 * id, saves the user in AppPreferences and the user manager, and finishes with LOGIN_RESULT_OK.
 * The activity stays registered on EventBus from initView to onDestroy, so a type 19 MessageEvent
 * can close it. Other buttons open RegisterActivity in forget or register mode, clear the account
 * field or go back.
 */
package com.jalverix.platform.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.MessageEvent;
import com.jalverix.platform.entry.User;
import com.jalverix.platform.presenter.LoginPresenter;
import com.jalverix.platform.utils.AppPreferences;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BasePActivity {

  @BindView(R.id.et_mobile) EditText etMobile;
  @BindView(R.id.et_verify) EditText etVerify;
  @BindView(R.id.delete) ImageView mDelete;

  /**
   * The result code set on success; a caller that started this screen for a result can check it.
   */
  public static final int LOGIN_RESULT_OK = 1;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    initView();
  }

  private void initView() {
    ButterKnife.bind(this);
    // Paired with unregister in onDestroy; without that, the bus would keep a reference to the
    // destroyed activity.
    EventBus.getDefault().register(this);

    etMobile.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      // The clear icon shows only while the account field has text, so tapping it also hides it
      // again.
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
          mDelete.setVisibility(View.VISIBLE);
        } else {
          mDelete.setVisibility(View.GONE);
        }
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override protected BasePresenter createPresenter() {
    return createLoginPresenter();
  }

  protected LoginPresenter createLoginPresenter() {
    return new LoginPresenter();
  }

  @OnClick({
          R.id.delete, R.id.btn_next, R.id.forget_pwd, R.id.regist_user, R.id.iv_back
  })
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_next:
        submitLogin();
        break;
      case R.id.forget_pwd:
        // Forget mode leaves this screen open, so the user comes back to login afterwards.
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("type", "forget");
        startActivity(intent);
        break;
      case R.id.regist_user:
        Intent intent1 = new Intent(this, RegisterActivity.class);
        intent1.putExtra("type", "register");
        startActivity(intent1);
        // Unlike forget mode, register mode closes the login screen.
        finish();
        break;
      case R.id.delete:
        etMobile.setText("");
        break;
      case R.id.iv_back:
        finish();
        break;
    }
  }

  private void submitLogin() {
    // Both inputs are trimmed, so whitespace-only input counts as empty.
    String mobile = etMobile.getText().toString().trim();
    String pwd = etVerify.getText().toString().trim();
    // The account is checked before the password, so at most one toast shows per attempt.
    if (TextUtils.isEmpty(mobile)) {
      ToastUtils.show(this, "请输入账号");
    } else if (TextUtils.isEmpty(pwd)) {
      ToastUtils.show(this, "请输入密码");
    } else {
      ((LoginPresenter) presenter).login(this, mobile, pwd);
    }
  }

  public void onLoginSuccess(User user) {
    ((LoginPresenter) presenter).recordShare(this, user.getMobile(), CommonUtils.getDeviceId3(this));
    // The user is stored under user_info, and hongBao is set to true on every successful login.
    AppPreferences.getInstance(this).putObject("user_info", user);
    AppPreferences.getInstance(this).putObject("hongBao", Boolean.valueOf(true));
    // The user manager holds the user that other screens read through getUserManager, such as
    // InvateFriendsActivity when it builds its invite links.
    getUserManager().setUser(user);
    // Sets the slide animation for the finish call below.
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    ToastUtils.show(this, "登录成功");
    // The intent carries no extras; only the code LOGIN_RESULT_OK signals success.
    setResult(LOGIN_RESULT_OK, new Intent());
    finish();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(MessageEvent event) {
    // Events of any other type are ignored.
    if (event.type == 19) {
      finish();
    }
  }
}
