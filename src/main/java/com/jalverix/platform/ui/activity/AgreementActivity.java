/*
 * Shows the trading agreement's fixed text from the string resources under the title 交易协议. It
 * sends no requests, so it has no presenter.
 */
package com.jalverix.platform.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;

/**
 * The trading agreement, opened from the sale form's 《交易协议》 link.
 */
public class AgreementActivity extends BasePActivity {

    @BindView(R.id.intro)
    TextView tvIntro;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is needed, because the screen only shows text and makes no request.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // The view must be bound before tvIntro is used two lines down, or it would still be null.
        ButterKnife.bind(this);
        setTitleBarTitle("交易协议");
        tvIntro.setText(R.string.trade_agreement);
    }
}
