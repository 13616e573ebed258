/*
 * Sends and checks an SMS verification code in one of two modes chosen by the "flag" extra. In
 * "bind" mode it uses the number the user types; in "paypwd" mode it uses the logged-in user's
 * stored number and shows a masked prompt. Tapping send asks for SMS permission, starts an SMS
 * observer whose callback writes any code it reports into the code box, and then asks the
 * presenter to send the code. The next button passes the stored number and the typed code to the
 * presenter for checking.
 */
package com.jalverix.platform.ui.activity;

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
import com.jalverix.platform.presenter.SendCodePresenter;
import com.jalverix.platform.listener.ResultCallback;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.SmsCodeObserver;
import com.jalverix.platform.utils.ToastUtils;
import com.jalverix.platform.widget.CountDownTextView;

public class SendCodeActivity extends BasePActivity {
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.btn_send_code)
    CountDownTextView tvSendCode;
    @BindView(R.id.intro_name)
    TextView tvIntroName;
    @BindView(R.id.btn_next)
    TextView tvNext;
    /**
     * Set only in paypwd mode; in bind mode the next button is hidden, so checkVerifyCode cannot
     * be reached while this is still null.
     */
    private String mobile;
    private String flag = "";
    private ResultCallback smsCodeCallback;
    private SmsCodeObserver smsCodeReceiver;

    @Override
    protected BasePresenter createPresenter() {
        return createSendCodePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_code);
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        flag = getIntent().getStringExtra("flag");
        if (flag.equals("bind")) {
            setTitleBarTitle("绑定手机");
            tvNext.setVisibility(View.GONE);
        } else if (flag.equals("paypwd")) {
            setTitleBarTitle("发送验证码");
            tvNext.setVisibility(View.VISIBLE);
            etMobile.setVisibility(View.GONE);
            mobile = getApp().getUser().getMobile();
            // The prompt keeps the first three and last four characters, so 12345678901 becomes
            // 123****8901; a number shorter than four characters makes substring throw.
            String start = mobile.substring(0, 3);
            String end = mobile.substring(mobile.length() - 4, mobile.length());
            tvIntroName.setText("请输入" + start + "****" + end + "收到的短信校验码");
            tvIntroName.setTextColor(getResources().getColor(R.color.text_color1));
        }

        smsCodeCallback = new ResultCallback() {
            @Override
            public void onResult(String code) {
                etVerify.setText(code);
            }
        };
        smsCodeReceiver = new SmsCodeObserver();
        smsCodeReceiver.init(this, smsCodeCallback);
    }

    @OnClick({R.id.btn_send_code, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_code:
                sendCode();
                break;
            case R.id.btn_next:
                String code = etVerify.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show(this, "请输入验证码");
                    return;
                }
                ((SendCodePresenter)presenter).checkVerifyCode(this, mobile, code);
                break;
        }
    }

    public void sendCode() {
        CommonUtils.requestSmsPermission(this);
        String mobile = etMobile.getText().toString().trim();
        // Observing starts before the number is checked, so it begins on every tap, even one that
        // ends with the missing-number toast.
        smsCodeReceiver.startObserving();
        if (flag.equals("bind")) {
            if (TextUtils.isEmpty(mobile)) {
                ToastUtils.show(this, "请输入手机号码");
                return;
            }
            ((SendCodePresenter)presenter).sendVerifyCode(this, mobile);
        } else if (flag.equals("paypwd")) {
            // paypwd mode checks the stored number, not the hidden input box.
            if (TextUtils.isEmpty(this.mobile)) {
                ToastUtils.show(this, "请输入手机号码");
                return;
            }
            ((SendCodePresenter)presenter).sendVerifyCode(this, this.mobile);
        }
    }

    protected SendCodePresenter createSendCodePresenter() {
        return new SendCodePresenter();
    }

    /***
     * 开始倒计时
     */
    public void startCountDown() {
        // Nothing in this class calls this; it starts the send button's countdown when called from
        // outside.
        tvSendCode.start();
    }
}
