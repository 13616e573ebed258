package com.jalverix.platform.ui.activity;

import android.content.Intent;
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
import com.jalverix.platform.entry.MessageEvent;
import com.jalverix.platform.presenter.CheckAnswersActivity;
import com.jalverix.platform.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OldMobileActivity extends BasePActivity {

	@BindView(R.id.et_mobile)
	EditText etMobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_old_mobile);
		init();
	}

	@Override
	protected BasePresenter createPresenter() {
		return null;
	}

	private void init() {
		ButterKnife.bind(this);
		setTitleBarTitle("更换手机");
		String flag = getIntent().getStringExtra("flag");
		String mobile = getIntent().getStringExtra("mobile");
		if ("changeMobile".equals(flag)) {
			etMobile.setText(mobile);
		}
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@OnClick(R.id.next)
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.next:
				String mobile = etMobile.getText().toString().trim();
				if (TextUtils.isEmpty(mobile)) {
					ToastUtils.show(this, "请输入手机号码");
					return;
				}
				Intent intent = new Intent(this, CheckAnswersActivity.class);
				intent.putExtra("flag", "mobile");
				intent.putExtra("mobile", mobile);
				startActivity(intent);
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MessageEvent messageEvent) {
		if (messageEvent.type == 1) {
			finish();
		}
	}
}
