/*
 * Entry screen for the payment password. onResume reads the stored user to decide whether a
 * password already exists, relabels the title and first row as "change" or "set", and hides the
 * forget row when there is nothing to recover. Clicks forward to NewPwdActivity with a flag chosen
 * from the same user state, or to SendCodeActivity with the "paypwd" flag. No presenter is
 * created.
 */
package com.jalverix.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.User;

public class ManagePayPwdActivity extends BasePActivity {

    @BindView(R.id.change_paypwd)
    View mChangePwd;
    @BindView(R.id.forget_paypwd)
    View mForgetPwd;

    @BindView(R.id.change_title)
    TextView mChangeTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_pay_pwd);
        bindViews();
    }

    public void bindViews(){
        ButterKnife.bind(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        User user = getUserStore().getUser();
        if (user != null){
            //看看有没有设置过 支付密码
            boolean ispaypwd = user.isIspaypwd();
            if (ispaypwd){
                setTitleText("支付密码管理");
                mChangeTitle.setText("修改支付密码");
                mForgetPwd.setVisibility(View.VISIBLE);
            }else {
                setTitleText("设置支付密码");
                mChangeTitle.setText("设置支付密码");
                mForgetPwd.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.change_paypwd, R.id.forget_paypwd})
    public void onClick(View view){
        switch (view.getId()){
            case  R.id.change_paypwd:{ //修改密码
                User user = getUserStore().getUser();
                Intent intent = new Intent(this,NewPwdActivity.class);
                // Without a stored user the click does nothing. Otherwise "check" is sent when a
                // password already exists and "setting" when it does not.
                if (user != null){
                    if (user.isIspaypwd()){
                        intent.putExtra("flag","check");
                    }else {
                        intent.putExtra("flag","setting");
                    }
                    startActivity(intent);
                }
            }
            break;
            case R.id.forget_paypwd:{
                Intent intent = new Intent(this,SendCodeActivity.class);
                intent.putExtra("flag","paypwd");
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


}
