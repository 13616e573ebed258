/*
 * Shows an order-confirmation page for the ShoppingCardInfo list passed in the intent. The user
 * can split the cost between the platform-coin balance and either Alipay or WeChat, then start the
 * payment. initViews totals the order and wires three check boxes; their listeners keep
 * thirdPartyAmount, payType and ptbChecked in step with which boxes are checked. setIncomeDetail
 * receives the balance, which onResume asks the presenter to load, and chooses the starting boxes.
 * After submit, onMsgIpayData starts the chosen channel, and onNowPayData finishes the WeChat
 * signed request. onBramelioTransResult reports the outcome and closes the page through EventBus.
 */
package com.jalverix.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.platform.R;
import com.jalverix.platform.pay.AlipayHelper;
import com.jalverix.platform.adapter.BalanceAdapter;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.constant.AppConfig;
import com.jalverix.platform.entry.IncomeDetailData;
import com.jalverix.platform.entry.MessageEvent;
import com.jalverix.platform.entry.MsgIpayData;
import com.jalverix.platform.entry.NowPayData;
import com.jalverix.platform.entry.ShoppingCardInfo;
import com.jalverix.platform.presenter.BalancePresenter;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.DialogUtils;
import com.jalverix.platform.utils.ToastUtils;
import com.bramelio.plugin.api.BramelioPlugin;
import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;
import com.bramelio.plugin.utils.PreSignMessageUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceActivity extends BasePActivity implements ReceivePayResult {
    @BindView(R.id.sum)
    TextView tvGoodsSum;
    @BindView(R.id.goods_item)
    RecyclerView mRecyclerView;
    @BindView(R.id.now_money)
    TextView tvBalance;
    @BindView(R.id.ipay_check)
    CheckBox cbAlipay;
    @BindView(R.id.ipay_money)
    TextView tvAlipay;
    @BindView(R.id.wx_pay_check)
    CheckBox cbWx;
    @BindView(R.id.wx_pay_money)
    TextView tvWxPay;
    @BindView(R.id.ptb_check)
    CheckBox cbPtb;
    @BindView(R.id.all)
    TextView tvAllMoney;
    @BindView(R.id.goods_sum)
    TextView tvMoneySum;
    @BindView(R.id.goods_next)
    ImageView ivNext;
    @BindView(R.id.goods_detail)
    View vDetailView;

    /**
     * Replaced in initViews by the list from the intent; the adapter displays that same list.
     */
    private List<ShoppingCardInfo> orderItems = new ArrayList<>();
    /**
     * The sum of every item's buy count in platform coins. It is compared with the balance to
     * decide how the cost is split.
     */
    private double totalPrice;
    // 余额是否选中
    private boolean ptbChecked;

    /**
     * Null until setIncomeDetail runs; the row click handlers below check for null before changing
     * any box.
     */
    private IncomeDetailData incomeDetail;
    /**
     * One map per item, with "id" set to getQid and "price" set to the buy count. The list goes
     * unchanged to createLowerOrderPay.
     */
    private List<HashMap<String, String>> orderParams = new ArrayList<>();
    // 最开始是否勾选
    private boolean firstCheck = true;
    // 第三方支付金额
    private double thirdPartyAmount;

    // 三方支付类型：0 余额支付。3:支付宝 4：微信
    private int payType;

    private IWXAPI wxApi;
    /**
     * Set in onMsgIpayData and read again in onNowPayData, so the signature must arrive after this
     * value is built.
     */
    private String preSignMessage;

    /**
     * Amounts are formatted to two decimals and parsed back to a double before use, e.g. 3.333
     * becomes 3.33.
     */
    DecimalFormat moneyFormat = new DecimalFormat("0.00");


    @Override
    protected BasePresenter createPresenter() {
        // Goes through the protected factory, so a subclass can supply its own presenter by
        // overriding newBalancePresenter.
        return newBalancePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because ButterKnife.bind looks up the annotated
        // views in it.
        setContentView(R.layout.activity_balance);

        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // Registration lets onEvent receive MessageEvents; onDestroy removes it again.
        EventBus.getDefault().register(this);

        setTitleBarTitle("确定订单");
        BramelioPlugin.getInstance().init(this);
        BramelioPlugin.getInstance().init(this).unCkeckEnvironment();
        wxApi = WXAPIFactory.createWXAPI(BalanceActivity.this, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");

        // The cast is unchecked, and the list must be present under "ORDER" because size() and the
        // loop below dereference it.
        orderItems = (List<ShoppingCardInfo>) getIntent().getSerializableExtra("ORDER");
        tvGoodsSum.setText("共" + orderItems.size() + "件商品");

        totalPrice = 0;

        // Example: items with buy counts 3 and 5 give totalPrice 8, and the header reads 2 items.
        for (ShoppingCardInfo item : orderItems) {
            totalPrice = totalPrice + item.getBuyCount();

            HashMap<String, String> param = new HashMap<>();
            // 参与期数Id
            param.put("id", String.valueOf(item.getQid()));
            // 花费的平台币
            param.put("price", String.valueOf(item.getBuyCount()));
            orderParams.add(param);
        }

        tvMoneySum.setText(String.valueOf(CommonUtils.formatIntegerCount(totalPrice)));
        tvAllMoney.setText("此次夺宝需要消耗平台币:" + CommonUtils.formatIntegerCount(totalPrice));


        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        BalanceAdapter adapter = new BalanceAdapter(R.layout.item_goods_detail, orderItems);
        mRecyclerView.setAdapter(adapter);

        // When checked with a shortfall, the third-party amount is half the shortfall, e.g. total
        // 10 and balance 4 give (10 - 4) / 2 = 3. When the balance covers the total, the amount is
        // 0 and payType is 0. When unchecked, the amount is half the whole total, e.g. 10 gives 5.
        cbPtb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (incomeDetail.getBalance() - totalPrice < 0) {
                        // 三方支付金额
                        double thirdPrice = (totalPrice - incomeDetail.getBalance()) / 2;
                        thirdPartyAmount = thirdPrice;

                        if (cbAlipay.isChecked()) {
                            // The amount is rounded through moneyFormat, passed to
                            // formatIntegerCount and shown with the yuan suffix; the other
                            // channel's label is cleared.
                            tvAlipay.setText(CommonUtils.formatIntegerCount(Double.valueOf(moneyFormat.format(thirdPrice))) + "元人民币");
                            tvWxPay.setText("");
                            payType = 3;
                        } else {
                            tvWxPay.setText(CommonUtils.formatIntegerCount(Double.valueOf(moneyFormat.format(thirdPrice))) + "元人民币");
                            tvAlipay.setText("");
                            payType = 4;
                        }
                    } else {
                        thirdPartyAmount = 0;

                        tvAlipay.setText("");
                        tvWxPay.setText("");
                        payType = 0;
                    }

                    ptbChecked = true;
                } else {
                    double thirdPrice = totalPrice / 2;
                    thirdPartyAmount = thirdPrice;
                    if (cbAlipay.isChecked()) {
                        tvAlipay.setText(CommonUtils.formatIntegerCount(Double.valueOf(moneyFormat.format(thirdPrice))) + "元人民币");
                        tvWxPay.setText("");
                        payType = 3;
                    } else {
                        tvWxPay.setText(CommonUtils.formatIntegerCount(Double.valueOf(moneyFormat.format(thirdPrice))) + "元人民币");
                        tvAlipay.setText("");
                        payType = 4;
                    }
                    ptbChecked = false;
                }
            }
        });

        cbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Unchecking WeChat first fires its listener's else branch, which zeroes the
                    // amount and payType. This listener then writes its own values after it, so
                    // the order of these steps matters.
                    cbWx.setChecked(false);
                    // The shortfall split applies only while the balance box is checked; otherwise
                    // Alipay carries half the full total.
                    if (cbPtb.isChecked() && incomeDetail.getBalance() - totalPrice < 0) {
                        // 三方支付金额
                        double thirdPrice = (totalPrice - incomeDetail.getBalance()) / 2;
                        thirdPartyAmount = thirdPrice;
                        tvAlipay.setText(CommonUtils.formatIntegerCount(Double.valueOf(moneyFormat.format(thirdPrice))) + "元人民币");

                        tvWxPay.setText("");
                        payType = 3;
                        ptbChecked = true;
                    } else {
                        double thirdPrice = totalPrice / 2;
                        thirdPartyAmount = thirdPrice;
                        tvAlipay.setText(CommonUtils.formatIntegerCount(Double.valueOf(moneyFormat.format(thirdPrice))) + "元人民币");
                        tvWxPay.setText("");
                        payType = 3;
                        ptbChecked = false;
                    }

                } else {
                    tvAlipay.setText("");
                    tvWxPay.setText("");

                    thirdPartyAmount = 0;
                    ptbChecked = true;
                    payType = 0;
                }
            }
        });

        // Mirrors the Alipay listener with payType 4, writing to the WeChat label.
        cbWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Unchecking Alipay first lets its reset run before the WeChat values below
                    // are written.
                    cbAlipay.setChecked(false);
                    if (cbPtb.isChecked() && incomeDetail.getBalance() - totalPrice < 0) {
                        // 三方支付金额
                        double thirdPrice = (totalPrice - incomeDetail.getBalance()) / 2;
                        thirdPartyAmount = thirdPrice;
                        tvWxPay.setText(CommonUtils.formatIntegerCount(Double.valueOf(moneyFormat.format(thirdPrice))) + "元人民币");

                        tvAlipay.setText("");
                        payType = 4;
                        ptbChecked = true;
                    } else {
                        double thirdPrice = totalPrice / 2;
                        thirdPartyAmount = thirdPrice;
                        tvWxPay.setText(CommonUtils.formatIntegerCount(Double.valueOf(moneyFormat.format(thirdPrice))) + "元人民币");
                        tvAlipay.setText("");
                        payType = 4;
                        ptbChecked = false;

                    }

                } else {
                    tvAlipay.setText("");
                    tvWxPay.setText("");

                    thirdPartyAmount = 0;
                    ptbChecked = true;
                    payType = 0;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // The balance is reloaded on every resume, so setIncomeDetail recomputes the boxes each
        // time the page returns to the foreground.
        super.onResume();
        ((BalancePresenter) presenter).loadIncomeDetail(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * 关闭当前页面
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Type 5 is also posted by onBramelioTransResult after a successful payment, so success
        // closes this page.
        if (event.type == 5) {
            finish();
        }
    }

    /**
     * Protected factory used by createPresenter.
     */
    protected BalancePresenter newBalancePresenter() {
        return new BalancePresenter();
    }

    public void setIncomeDetail(IncomeDetailData incomeDetail) {
        // The field is assigned before any setChecked call below, because those calls fire
        // listeners that read incomeDetail.
        this.incomeDetail = incomeDetail;
        tvBalance.setText(moneyFormat.format(this.incomeDetail.getBalance()) + "平台币");

        // There are three cases, shown with a total of 10: balance 0 uses a third-party channel
        // only, balance 12 uses the balance only, and balance 4 uses both.
        if (this.incomeDetail.getBalance() == 0) {
            // WeChat stays selected if it is already checked; otherwise Alipay is selected.
            if (!cbWx.isChecked()) {
                cbAlipay.setChecked(true);
                cbWx.setChecked(false);
            } else {
                cbAlipay.setChecked(false);
                cbWx.setChecked(true);
            }

            // setChecked fires the box's listener only when the state actually changes, so this
            // triggers the uncheck path only if the balance box was checked.
            cbPtb.setChecked(false);
            ptbChecked = false;
        } else if (this.incomeDetail.getBalance() - totalPrice >= 0) {
            cbPtb.setChecked(true);

            // Each of these unchecks that changes state runs that channel listener's else branch,
            // which leaves payType 0 and the amount at 0.
            cbAlipay.setChecked(false);
            cbWx.setChecked(false);

            ptbChecked = true;
        } else {
            // On the first load with a partial balance, Alipay is selected if it is unchecked, and
            // otherwise the selection moves to WeChat. Later loads keep the current channel.
            if (firstCheck) {
                if (!cbAlipay.isChecked()) {
                    cbAlipay.setChecked(true);
                    cbWx.setChecked(false);
                } else {
                    cbAlipay.setChecked(false);
                    cbWx.setChecked(true);
                }

                firstCheck = false;
            } else {

                // Setting an already-checked box to true fires nothing, so this branch only makes
                // sure WeChat is off.
                if (cbAlipay.isChecked()) {
                    cbAlipay.setChecked(true);

                    cbWx.setChecked(false);
                } else {
                    cbAlipay.setChecked(false);
                    cbWx.setChecked(true);
                }


            }
            // The balance box is checked last, so its listener computes the shortfall using the
            // channel chosen just above.
            cbPtb.setChecked(true);

            ptbChecked = true;

        }
    }

    @OnClick({R.id.submit, R.id.goods_view, R.id.ptb_view, R.id.ipay_view, R.id.wx_pay_view})
    public void onClick(View view) {
        // Each case handles one of the five clickable ids listed in @OnClick.
        switch (view.getId()) {
            case R.id.submit:
                // A user who is not logged in is sent to LoginActivity instead of seeing the
                // confirmation.
                if (getApp().isLogin()) {
                    // The presenter receives ptbChecked and payType as they stand when the user
                    // confirms, not when the dialog opens.
                    DialogUtils.showOkCancelDialog(this, "确认订单", "确认支付订单吗?", "确认",
                            new DialogUtils.ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    ((BalancePresenter) presenter).createLowerOrderPay(BalanceActivity.this, orderParams, ptbChecked, payType);
                                }
                            });
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }

                break;
            case R.id.goods_view:
                // Toggles the item detail list and switches the arrow icon to match.
                if (vDetailView.isShown()) {
                    ivNext.setImageResource(R.drawable.icon_next);
                    vDetailView.setVisibility(View.GONE);
                } else {
                    ivNext.setImageResource(R.drawable.icon_down);
                    vDetailView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ptb_view:
                // Tapping does nothing until the balance has loaded.
                if (incomeDetail == null) {
                    break;
                }
                // When the box is off: full coverage selects the balance only; a zero balance
                // shows a toast and changes nothing; a partial balance adds the balance to the
                // current channel, which is WeChat if Alipay is off.
                if (!cbPtb.isChecked()) {
                    if (incomeDetail.getBalance() - totalPrice >= 0) {
                        cbPtb.setChecked(true);

                        cbAlipay.setChecked(false);
                        cbWx.setChecked(false);
                    } else if (incomeDetail.getBalance() == 0) {
                        ToastUtils.showToast(this, "平台币不足");
                    } else {
                        cbPtb.setChecked(true);

                        if (cbAlipay.isChecked()) {
                            cbAlipay.setChecked(true);

                            cbWx.setChecked(false);
                        } else {
                            cbAlipay.setChecked(false);
                            cbWx.setChecked(true);
                        }

                    }
                } else {
                    // A checked balance can be turned off only when it falls short of the total; a
                    // balance that covers the order stays selected.
                    if (incomeDetail.getBalance() - totalPrice < 0) {
                        cbPtb.setChecked(false);
                    }
                }
                break;
            case R.id.ipay_view:
                // Picking a channel drops the balance only when the balance alone would cover the
                // order; with a shortfall both stay checked.
                if (!cbAlipay.isChecked()) {
                    if (incomeDetail != null) {
                        if (incomeDetail.getBalance() - totalPrice >= 0) {
                            cbPtb.setChecked(false);
                        }
                        cbAlipay.setChecked(true);
                        cbWx.setChecked(false);
                    }
                }
                break;
            case R.id.wx_pay_view:
                // Mirrors the Alipay row for WeChat.
                if (!cbWx.isChecked()) {
                    if (incomeDetail != null) {
                        if (incomeDetail.getBalance() - totalPrice >= 0) {
                            cbPtb.setChecked(false);
                        }

                        cbWx.setChecked(true);
                        cbAlipay.setChecked(false);
                    }
                }

                break;
        }
    }

    @Override
    public void onBramelioTransResult(ResponseParams responseParams) {
        // Code "00" shows the success toast, "02" cancel, "01" failure and "03" unknown error; any
        // other code shows the failure toast.
        String respCode = responseParams.respCode;
        if (respCode.equals("00")) {
            ToastUtils.showToast(this, "支付成功");
            startActivity(new Intent(this, DbRecodeActivity.class));

            // Type 4 is posted first, then type 5; type 5 reaches onEvent here and finishes this
            // activity.
            EventBus.getDefault().post(new MessageEvent(4, 0, null));

            EventBus.getDefault().post(new MessageEvent(5, 0, null));

        } else if (respCode.equals("02")) {
            ToastUtils.showToast(this, "支付取消");
        } else if (respCode.equals("01")) {
            ToastUtils.showToast(this, "支付失败");
        } else if (respCode.equals("03")) {
            ToastUtils.showToast(this, "未知错误");
        } else {
            ToastUtils.showToast(this, "支付失败");
        }
    }

    /**
     * 开启第三方支付
     *
     * @param msgIpayData
     */
    public void onMsgIpayData(MsgIpayData msgIpayData) {
        // A null result skips both channels and is handled below as a finished payment.
        if (msgIpayData != null) {
            // 使用支付宝支付
            if (payType == 3) {
                String orderNo = msgIpayData.getOrderSeq();

                AppConfig.LOGIN_ACCOUNT = msgIpayData.getPartner();
                AppConfig.LOGIN_PASSWORD = msgIpayData.getSeller();
                AppConfig.CHANNEL_CODE = msgIpayData.getRsa_private();

                // Alipay is charged thirdPartyAmount rounded to two decimals, with the order
                // number taken from getOrderSeq.
                AlipayHelper.pay(BalanceActivity.this, Double.valueOf(moneyFormat.format(thirdPartyAmount)),
                        orderNo, "一元夺宝支付", "一元夺宝支付", "DB");
            }
            // 使用微信支付
            else if (payType == 4) {
                AppConfig.DEVICE_ID = "DB";


                String nOderNo = msgIpayData.getOrderSeq();
                AppConfig.PAY_ORDER_ID = msgIpayData.getApp_id();

                // The pre-sign message is built from the order number and the rounded amount, then
                // stored in preSignMessage for onNowPayData. Payment does not start here; it waits
                // for the signature requested below.
                PreSignMessageUtil preMessageUtil = AlipayHelper.createPreSignMessage(nOderNo, "一元夺宝支付", Double.valueOf(moneyFormat.format(thirdPartyAmount)));
                preMessageUtil.payChannelType = "13";
                preSignMessage = preMessageUtil.generatePreSignMessage();
                ((BalancePresenter) presenter).requestIpaySign(this, preSignMessage);
            }
        } else {
            // The page finishes, shows the success toast, opens the records page and broadcasts a
            // "close" intent.
            finish();
            ToastUtils.showToast(this, "支付成功");
            startActivity(new Intent(this, DbRecodeActivity.class));
            sendBroadcast(new Intent("close"));
        }
    }


    /**
     * 微信支付
     *
     * @param nowPayData
     */
    public void onNowPayData(NowPayData nowPayData) {
        // A null result or an empty signature starts nothing. Otherwise the signature is appended
        // to the stored message, and this activity is registered as the result receiver, so the
        // outcome arrives in onBramelioTransResult.
        if (nowPayData != null && !TextUtils.isEmpty(nowPayData.getMhtSignature())) {
            String preSign = preSignMessage + "&mhtSignature=" + nowPayData.getMhtSignature();
            BramelioPlugin.getInstance().setCallResultReceiver(this).pay(preSign);
        }
    }
}
