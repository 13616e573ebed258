/*
 * Order screen for one trade. It fills title, intro, server, price and picture from the extras
 * TradeDetailActivity sends, and fills the buyer's name and phone in onResume when a user is
 * logged in. The submit button asks the presenter to create the order from the trade id and
 * orderSeq, and the presenter then calls startPay. startPay copies fields of the returned payment
 * data into AppConfig and starts AlipayHelper with the price read back from the screen. Every
 * finish first goes through a confirm dialog.
 */
package com.jalverix.platform.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.platform.R;
import com.jalverix.platform.pay.AlipayHelper;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.constant.AppConfig;
import com.jalverix.platform.entry.IpayData;
import com.jalverix.platform.entry.TradeInfo;
import com.jalverix.platform.entry.User;
import com.jalverix.platform.presenter.TradePayPresenter;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.DialogUtils;
import com.jalverix.platform.utils.ImageLoader;
import com.jalverix.platform.utils.ToastUtils;

/**
 * 支付
 *
 */

public class TradePayActivity extends BasePActivity {

    @BindView(R.id.icon)
    ImageView ivIcon;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.intro)
    TextView tvIntro;
    @BindView(R.id.server)
    TextView tvServer;
    @BindView(R.id.price)
    TextView tvPrice;
    @BindView(R.id.price1)
    TextView tvPrice1;
    @BindView(R.id.user_name)
    TextView tvUserName;
    @BindView(R.id.num)
    TextView tvNumber;
    private TradeInfo tradeInfo;
    /**
     * Order sequence received from the detail screen, passed to both createOrder and
     * AlipayHelper.pay.
     */
    private String orderSeq;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_pay);
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        setTitleBarTitle("下单");
        tradeInfo = (TradeInfo) getIntent().getSerializableExtra("tradeData");
        orderSeq = getIntent().getStringExtra("orderSeq");
        // Text and picture are filled only when the trade extra is present.
        if (tradeInfo != null) {
            CommonUtils.setTextOrEmpty(tvTitle, tradeInfo.getTitle());
            CommonUtils.setTextOrEmpty(tvIntro, tradeInfo.getInstruction());
            CommonUtils.setTextOrEmpty(tvServer, tradeInfo.getServer());
            CommonUtils.setTextOrEmpty(tvPrice, "￥" + tradeInfo.getPrice());
            // tvPrice1 holds the bare price with no currency sign, because startPay parses its
            // text as a number.
            CommonUtils.setTextOrEmpty(tvPrice1, tradeInfo.getPrice());
            ImageLoader.loadImageWithLoading(this, getIntent().getStringExtra("icon"), ivIcon);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once, so user data that changed while this screen was
        // hidden shows on return.
        if (getApp().isLogin()) {
            User user = getApp().getUser();
            tvUserName.setText(CommonUtils.getDisplayPhone(user.getNikename(), user.getMobile(), user.getName()));
            tvNumber.setText(user.getMobile());
        }
    }

    @OnClick({R.id.submit_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_pay:
                ((TradePayPresenter) presenter).createOrder(this, tradeInfo.getId(), orderSeq);
                break;
            default:
                break;
        }
    }

    protected TradePayPresenter newPresenter() {
        return new TradePayPresenter();
    }

    @Override
    public void finish() {
        // Because finish is overridden, back presses and every other finish call show the pay
        // dialog first; onWaitAgain leaves the screen open, and only onExit closes it through the
        // superclass.
        DialogUtils.showPayDialog(this, new DialogUtils.PayCallback() {
            @Override
            public void onWaitAgain() {

            }

            @Override
            public void onExit() {
                TradePayActivity.super.finish();
            }
        });
    }

    public void startPay(IpayData data) {
        AppConfig.LOGIN_ACCOUNT = data.getPartner();
        AppConfig.LOGIN_PASSWORD = data.getSeller();
        AppConfig.CHANNEL_CODE = data.getRsa_private();
        // The price comes from the view filled in initViews; when it is empty no payment starts,
        // and text that does not parse makes Double.valueOf throw.
        String price = tvPrice1.getText().toString().trim();
        if (!TextUtils.isEmpty(price)) {
            int id = getApp().getUser().getId();
            AlipayHelper.pay(this, Double.valueOf(price), orderSeq, getResources().getString(R.string.app_name) + "帐号交易", String.valueOf(id), "JY");
        } else {
            ToastUtils.show(this, "购买金额错误");
        }
    }
}
