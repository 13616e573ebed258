package com.jalverix.platform.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;

/**
 * The terms of service, opened from the about screen: the same user agreement that the register
 * screen shows.
 */
public class ServiceInfoActivity extends BasePActivity {

    @BindView(R.id.message)
    TextView tvMessage;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_info);
        ButterKnife.bind(this);
        setTitleBarTitle("服务条款");
        tvMessage.setText(getString(R.string.user_agreement_1) + "\n\n" + getString(R.string.user_agreement_2));
    }
}
