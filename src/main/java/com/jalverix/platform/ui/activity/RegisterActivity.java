/*
 * One screen serves both account registration and password reset, chosen by the "type" intent
 * extra. The form is checked locally and then passed to RegisterPresenter as register or
 * forgetPassword. Sending a code starts SmsCodeObserver, which writes a received code into
 * etVerify through codeCallback. onRegisterSuccess and startCountDown are public entry points for
 * callers outside this class.
 */
package com.jalverix.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.listener.ResultCallback;
import com.jalverix.platform.entry.MessageEvent;
import com.jalverix.platform.entry.User;
import com.jalverix.platform.presenter.RegisterPresenter;
import com.jalverix.platform.utils.AppPreferences;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.DialogUtils;
import com.jalverix.platform.utils.SmsCodeObserver;
import com.jalverix.platform.utils.ToastUtils;
import com.jalverix.platform.widget.CountDownTextView;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BasePActivity {
    /**
     * Result code passed to setResult just before finish on success.
     */
    public static final int RESULT_REGISTERED = 1;

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_submit)
    EditText etSubmit;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.send_code)
    CountDownTextView cdtCode;
    private ResultCallback codeCallback;
    private SmsCodeObserver smsHelper;
    private String actionType;
    @BindView(R.id.tv_user_agreement)
    TextView tv_user_agreement;

    @Override
    protected BasePresenter createPresenter() {
        // Every use of presenter casts it to RegisterPresenter, so an override of newPresenter
        // must return one or the casts throw ClassCastException.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        initView();
    }

    private void initView() {
        ButterKnife.bind(this);

        // Only the exact value "register" means registration; any other value, including a missing
        // extra (null), means password reset.
        actionType = getIntent().getStringExtra("type");
        if("register".equals(actionType)){
            setTitleBarTitle("注册帐号");
        }else{
            setTitleBarTitle("忘记密码");
        }

        // Receives text from SmsCodeObserver and puts it in the code field, so the user need not
        // type it.
        codeCallback = new ResultCallback() {
            @Override
            public void onResult(String data) {
                etVerify.setText(data);
            }
        };

        smsHelper = new SmsCodeObserver();
        // Initialises the observer here so it is ready before sendVerifyCode calls startObserving.
        smsHelper.init(this, codeCallback);
    }

    @OnClick({R.id.btn_complete, R.id.send_code,R.id.tv_user_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_complete: {
                submitRegistration();
                break;
            }
            case R.id.send_code: {
                sendVerifyCode();
                break;
            }
            case R.id.tv_user_agreement: {
                showUserAgreement();
                break;
            }
        }
    }

    private void showUserAgreement(){
        String title = "用户协议";
        String msg1 = getResources().getString(R.string.user_agreement_1);
        String msg2 = getResources().getString(R.string.user_agreement_2);
        String confirmButton = "确认";
        // The confirm callback has no body, so confirming triggers no action in this class.
        DialogUtils.showTwoLineOkCancelDialog(this, title, msg1, msg2, confirmButton, new DialogUtils.ConfirmCallback() {
            @Override
            public void onConfirm() {

            }
        });
    }

    private void sendVerifyCode() {
        // Permission is requested before the number is checked, so it is asked for even when the
        // number is then rejected.
        CommonUtils.requestSmsPermission(this);
        String mobile = etMobile.getText().toString().trim();
        // Only the length is checked: exactly 11 characters after trimming, with no digit check
        // here.
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            ToastUtils.showToast(this, "请输入正确的手机号码");
            return;
        }
        // Observing starts only after the number passes the check, and before the presenter sends
        // the request.
        smsHelper.startObserving();
        ((RegisterPresenter) presenter).sendVerifyCode(this, mobile);
    }

    //注册帐号或重置密码
    private void submitRegistration() {
        String account = etAccount.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        String sPwd = etSubmit.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        String code = etVerify.getText().toString().trim();

        // Checks run in this order and the first failure shows its toast and stops. Passwords are
        // compared after trimming, so leading and trailing spaces are ignored.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(this, "请输入账号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(this, "请输入密码");
            return;
        }
        if (TextUtils.isEmpty(sPwd)) {
            ToastUtils.showToast(this, "请输入确认密码");
            return;
        }
        if (!pwd.equals(sPwd)) {
            ToastUtils.showToast(this, "密码不一致，请重新输入");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            ToastUtils.showToast(this, "请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(this, "请输入验证码");
            return;
        }
        // Same rule as the title: "register" registers, and anything else resets the password with
        // the same fields.
        if("register".equals(actionType)){
            ((RegisterPresenter) presenter).register(this, account, pwd, mobile, code);
        }else{
            ((RegisterPresenter) presenter).forgetPassword(this, account, pwd, mobile, code);
        }

    }

    /**
     * Protected factory used by createPresenter.
     */
    protected RegisterPresenter newPresenter() {
        return new RegisterPresenter();
    }

    /**
     * Runs in order: record the share, store the user and a true "hongBao" flag in AppPreferences,
     * set the app user, open HomeTabActivity, post the event, show a toast, then set the result.
     * setResult comes before finish so that the caller receives RESULT_REGISTERED.
     */
    public void onRegisterSuccess(User user) {
        ((RegisterPresenter) presenter).recordShare(this, user.getMobile(), CommonUtils.getDeviceId3(this));
        AppPreferences.getInstance(this).putObject("user_info", user);
        AppPreferences.getInstance(this).putObject("hongBao",true);
        getApp().setUser(user);
        Intent intent = new Intent(this, HomeTabActivity.class);
        startActivity(intent);
        EventBus.getDefault().post(new MessageEvent(19, 0, null));
        ToastUtils.showToast(this, "注册成功");
        setResult(RESULT_REGISTERED, new Intent());
        finish();
    }

    public void startCountDown() {
        // Starts the countdown on the send-code view.
        cdtCode.start();
    }
}
