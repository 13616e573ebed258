package com.jalverix.platform.presenter;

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
import com.jalverix.platform.entry.MessageEvent;
import com.jalverix.platform.entry.MobileQustionData;
import com.jalverix.platform.ui.activity.NewPwdActivity;
import com.jalverix.platform.ui.activity.UpdatePwdActivity;
import com.jalverix.platform.utils.ToastUtils;

import org.greenrobot.eventbus.ThreadMode;

public class CheckAnswersActivity extends BasePActivity {
    @BindView(R.id.answer)
    EditText etAnswers;
    @BindView(R.id.question)
    TextView tvQuestion;
    private String mobile;
    private String token;
    private String flag = "";

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_answers);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        flag = getIntent().getStringExtra("flag");
        mobile = getIntent().getStringExtra("mobile");
        ((CheckAnswersPresenter) presenter).loadQuestionMobile(this, mobile);
        setTitleBarTitle("输入密保答案");
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    protected CheckAnswersPresenter newPresenter() {
        return new CheckAnswersPresenter();
    }

    @OnClick(R.id.next)
    public void onClick(View view) {
        if (view.getId() == R.id.next) {
            String strAnswer = etAnswers.getText().toString().trim();
            if (TextUtils.isEmpty(strAnswer)) {
                ToastUtils.showToast(this, "请输入密保答案");
                return;
            }
            checkAnswer(strAnswer);
        }
    }

    private void checkAnswer(String strAnswer) {
        if (TextUtils.isEmpty(strAnswer)) {
            ToastUtils.showToast(this, "请输入密保答案");
        } else if ("forget".equals(flag)) {
            ((CheckAnswersPresenter) presenter).checkAnswer(this, token, strAnswer);
        } else if ("mobile".equals(flag)) {
            ((CheckAnswersPresenter) presenter).checkUserAnswer(this, token, strAnswer, mobile);
        }
    }

    public void showQuestion(MobileQustionData data) {
        tvQuestion.setText("密保问题：" + data.getQuestion());
        token = data.getToken();
    }


    public void navigateNext() {
        if (flag.equals("forget")) {
            //如果是忘记密码,则跳转到新密码界面
            Intent i = new Intent(this, NewPwdActivity.class);
            i.putExtra("flag", "change");
            startActivity(i);
            finish();
        } else if (flag.equals("mobile")) {
            //如果是修改绑定手机,则跳转到修改密码界面,并携带参数
            Intent i1 = new Intent(this, UpdatePwdActivity.class);
            i1.putExtra("token", token);
            i1.putExtra("type", "change_mobile");
            i1.putExtra("mobile", mobile);
            startActivity(i1);

        }

    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(com.jalverix.platform.entry.MessageEvent event) {
        switch (event.type) {
            case 1:
                finish();
                break;
        }
    }
}
