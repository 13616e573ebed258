/*
 * Drives a payment-password screen whose behaviour depends on the "flag" intent extra. With
 * "check", the entered password goes to NewPwdPresenter.checkPayPwd. With any flag other than
 * "check" or "submit", including a missing one, the first entry is passed on: the activity
 * restarts itself with flag "submit", the entry in "newPwd" and the old flag in "prevFlag". The
 * "submit" step asks for the password again and calls resetPayPwd only if both entries match.
 * onPwdSuccess marks the user as having a payment password, and startChangePwd reopens the screen
 * in the "change" flow.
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
import com.jalverix.platform.presenter.NewPwdPresenter;
import com.jalverix.platform.utils.ToastUtils;
import com.jalverix.platform.widget.gridpasswordview.GridPasswordView;

public class NewPwdActivity extends BasePActivity implements View.OnClickListener, GridPasswordView.OnPasswordChangedListener {

	@BindView(R.id.gpv_normal)
	GridPasswordView mGridView;
	@BindView(R.id.intro_title)
	TextView tvIntro;
	@BindView(R.id.btn_next)
	TextView tvNext;

	/**
	 * Overwritten in init with the "newPwd" extra, which this class only supplies together with
	 * flag "submit"; in the other flows getStringExtra leaves it null.
	 */
	private String newPwd = "";
	/**
	 * Holds the second entry, and stays null until the grid has been filled once in the "submit"
	 * flow.
	 */
	private String confirmPwd;
	private String flag;

	@Override
	protected BasePresenter createPresenter() {
		return newPresenter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_pwd);
		init();
	}

	protected NewPwdPresenter newPresenter() {
		return new NewPwdPresenter();
	}

	public void init() {
		ButterKnife.bind(this);
		mGridView.setOnPasswordChangedListener(this);
		flag = getIntent().getStringExtra("flag");
		newPwd = getIntent().getStringExtra("newPwd");
		// Writing the comparisons as "check".equals(flag) lets a missing extra (null) fall through
		// to the default branch instead of throwing.
		if ("check".equals(flag)) {
			setTitleBarTitle("修改支付密码");
			tvIntro.setText("请输入支付密码，以验证身份");
		} else if ("setting".equals(flag)) {
			setTitleBarTitle("设置支付密码");
			tvIntro.setText("请设置支付密码");
		} else if ("submit".equals(flag)) {
			setTitleBarTitle("设置提现密码");
			tvIntro.setText("请再次填写以确认");
			// Only the confirm step shows the next button, and it stays disabled until
			// onInputFinish stores the second entry.
			tvNext.setVisibility(View.VISIBLE);
			tvNext.setOnClickListener(this);
			tvNext.setEnabled(false);
		} else {
			setTitleBarTitle("修改支付密码");
			tvIntro.setText("请设置支付密码");
		}
	}

	@Override
	public void onTextChanged(String psw) {
	}

	/**
	 * Runs when every grid cell is filled, and the flag decides what happens with the entry.
	 */
	@Override
	public void onInputFinish(String psw) {
		if ("check".equals(flag)) {
			((NewPwdPresenter) presenter).checkPayPwd(this, psw);
		} else if ("submit".equals(flag)) {
			confirmPwd = psw;
			tvNext.setEnabled(true);
		} else {
			// finish() removes this first-entry screen, so pressing back from the confirm step
			// does not return to it.
			Intent intent = new Intent(this, NewPwdActivity.class);
			intent.putExtra("newPwd", psw);
			intent.putExtra("flag", "submit");
			intent.putExtra("prevFlag", flag);
			startActivity(intent);
			finish();
		}
	}

	@OnClick(R.id.btn_next)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_next:
				// Compares the first entry, carried in through the intent, with the second; for
				// example "123456" against "123465" shows the mismatch toast and sends nothing.
				if (newPwd.equals(confirmPwd)) {
					((NewPwdPresenter) presenter).resetPayPwd(this, confirmPwd);
				} else {
					ToastUtils.show(this, "两次密码不一致，请重新输入");
				}
				break;
		}
	}

	public void onPwdSuccess() {
		// A prevFlag of "change" selects the change-success toast; any other value, including a
		// missing one, shows the set-success toast.
		if ("change".equals(getIntent().getStringExtra("prevFlag"))) {
			ToastUtils.show(this, "修改支付密码成功");
		} else {
			ToastUtils.show(this, "设置支付密码成功");
		}
		// Records in the app's user object that a payment password now exists, before the screen
		// closes.
		getApp().getUser().setIspaypwd(true);
		finish();
	}

	public void startChangePwd() {
		Intent intent = new Intent(this, NewPwdActivity.class);
		intent.putExtra("flag", "change");
		startActivity(intent);
		finish();
	}
}
