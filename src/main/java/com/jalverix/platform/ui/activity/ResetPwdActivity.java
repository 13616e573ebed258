/*
 * Collects the old password and a new password typed twice, and once the input passes local
 * checks, hands them to ResetPwdPresenter.changePassword. createPresenter supplies the presenter
 * through newPresenter. Views are bound in initView, after setContentView, so the fields exist
 * before any click arrives.
 */
package com.jalverix.platform.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.presenter.ResetPwdPresenter;
import com.jalverix.platform.utils.ToastUtils;

public class ResetPwdActivity extends BasePActivity {


    @BindView(R.id.et_old)
    EditText etOld;
    @BindView(R.id.et_new)
    EditText etNew;
    @BindView(R.id.et_submit)
    EditText etSubmit;

    @Override
    protected BasePresenter createPresenter() {
        // newPresenter is protected, so a subclass may override it; submit casts presenter to
        // ResetPwdPresenter, so an override must still return that type.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        initView();
    }

    protected ResetPwdPresenter newPresenter(){
       return new ResetPwdPresenter();
    }

    private void initView() {
        setTitleText("修改密码");
        // Must come after setContentView, or there would be no views to bind.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_complete)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_complete:
                submit();
                break;
        }
    }


    /**
     * All three values are trimmed before checking, so "abc " and "abc" count as equal. Only old
     * and new are tested for empty; an empty confirmation fails the equality test instead.
     */
    private void submit() {
        String oldPwd = etOld.getText().toString().trim();
        String newPwd = etNew.getText().toString().trim();
        String newPwd2 = etSubmit.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.show(ResetPwdActivity.this, "请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.show(ResetPwdActivity.this, "请输入新密码");
            return;
        }
        if (!newPwd.equals(newPwd2)) {
            ToastUtils.show(ResetPwdActivity.this, "密码不一致，请重新输入");
            return;
        }
        ((ResetPwdPresenter) presenter).changePassword(this,oldPwd,newPwd);
    }
}
