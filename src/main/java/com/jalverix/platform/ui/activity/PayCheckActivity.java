/*
 * Confirms and pays a top-up of PAY_MONEY yuan, shown as twice as many platform coins. Submit
 * records the pay type and asks the presenter for an order. onRechargeOrder then pays with Alipay
 * at once. For WeChat, it builds the plugin's pre-sign message and sends it to the server, and
 * onPaySign hands the signed message to the payment plugin. The plugin reports back through
 * onBramelioTransResult. An EventBus event of type 6 also closes the screen. payType is shared
 * state between submit and the order reply, so it must be set before the reply comes.
 */
package com.jalverix.platform.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bramelio.plugin.api.BramelioPlugin;
import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;
import com.bramelio.plugin.utils.PreSignMessageUtil;
import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.constant.AppConfig;
import com.jalverix.platform.entry.MessageEvent;
import com.jalverix.platform.entry.MsgIpayData;
import com.jalverix.platform.entry.NowPayData;
import com.jalverix.platform.pay.AlipayHelper;
import com.jalverix.platform.presenter.PayCheckPresenter;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Pays a top-up of PAY_MONEY yuan (twice as many platform coins) with Alipay or WeChat: the
 * server makes the order, then Alipay takes it, or the payment plugin takes it once the server
 * has signed it.
 */
public class PayCheckActivity extends BasePActivity implements ReceivePayResult {
    @BindView(R.id.money)
    TextView tvMoney;
    @BindView(R.id.ptb)
    TextView tvPtb;
    @BindView(R.id.rb_alipay)
    RadioButton rbAlipay;

    /**
     * Set once from the intent in onCreate and used for the display, the order request and the
     * payment amount.
     */
    private int money;
    // 三方支付类型：3 支付宝，4 微信
    private int payType;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_check);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so type-6 events reach only a live
        // screen.
        EventBus.getDefault().register(this);
        setTitleBarTitle("确认支付");
        // The plugin is set up before any payment, so pay can be called on it later from
        // onPaySign.
        BramelioPlugin.getInstance().init(this).unCkeckEnvironment();
        // A missing extra gives 0, which then shows 0元 and 0 coins.
        money = getIntent().getIntExtra("PAY_MONEY", 0);
        tvMoney.setText(money + "元");
        // Coins are twice the yuan: 50 yuan shows as 100平台币.
        tvPtb.setText(CommonUtils.formatIntegerCount(money * 2) + "平台币");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A WeChat payment that is not a lucky draw's (type 6) is this top-up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Every other event type is ignored.
        if (event.type == 6) {
            finish();
        }
    }

    protected PayCheckPresenter newPresenter() {
        return new PayCheckPresenter();
    }

    @OnClick(R.id.submit)
    public void submit() {
        // The choice is saved in the field because the order reply comes later and must know which
        // path to take.
        payType = rbAlipay.isChecked() ? 3 : 4;
        ((PayCheckPresenter) presenter).recharge(this, money, payType);
    }

    /**
     * The server's order for the top-up: Alipay pays it at once, WeChat after the server signs it.
     */
    public void onRechargeOrder(MsgIpayData data) {
        if (payType == 3) {
            // AlipayHelper.pay reads the partner, the seller and the signing key from these
            // AppConfig fields, so all three must be set before the call.
            AppConfig.LOGIN_ACCOUNT = data.getPartner();
            AppConfig.LOGIN_PASSWORD = data.getSeller();
            AppConfig.CHANNEL_CODE = data.getRsa_private();
            // "CZ" is passed as the payment type and reaches the order as passback_params.
            AlipayHelper.pay(this, (double) money, data.getOrderSeq(), "平台币充值", "平台币充值", "CZ");
        } else {
            // createPreSignMessage copies DEVICE_ID into mhtReserved, so the order is marked "CZ"
            // in the same way as the Alipay path.
            AppConfig.DEVICE_ID = "CZ";
            AppConfig.PAY_ORDER_ID = data.getApp_id();
            // The amount is turned into fen in the helper: 50 yuan becomes "5000".
            PreSignMessageUtil message = AlipayHelper.createPreSignMessage(data.getOrderSeq(), "平台币充值", (double) money);
            // The channel is set after the helper call, because the helper leaves it for the
            // caller to set.
            message.payChannelType = "13";
            ((PayCheckPresenter) presenter).payWithSign(this, message.generatePreSignMessage());
        }
    }

    public void onPaySign(NowPayData data, String payData) {
        // With no reply data or an empty signature nothing happens, so the user stays on the
        // screen with no message.
        if (data != null && !TextUtils.isEmpty(data.getMhtSignature())) {
            // The server's signature is appended to the exact message string that was signed, and
            // this activity is the receiver of the result.
            BramelioPlugin.getInstance().setCallResultReceiver(this).pay(payData + "&mhtSignature=" + data.getMhtSignature());
        }
    }

    @Override
    public void onBramelioTransResult(ResponseParams responseParams) {
        String respCode = responseParams.respCode;
        // "00" paid and closes the screen, "02" cancelled, "03" unknown. Any other code, including
        // null, counts as failed, and the screen stays open except on success.
        if ("00".equals(respCode)) {
            ToastUtils.showToast(this, "支付成功");
            finish();
        } else if ("02".equals(respCode)) {
            ToastUtils.showToast(this, "支付取消");
        } else if ("03".equals(respCode)) {
            ToastUtils.showToast(this, "未知错误");
        } else {
            ToastUtils.showToast(this, "支付失败");
        }
    }
}
