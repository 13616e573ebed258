/*
 * Sends two payment requests for PayCheckActivity. recharge posts a price and pay type and returns
 * MsgIpayData to onRechargeOrder. payWithSign posts a payload string and returns NowPayData to
 * onPaySign together with that same payload. Both use an ActivityCallback and report failures as a
 * toast of the exception message. No state is kept, so the presenter itself does not link the two
 * calls.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.entry.MsgIpayData;
import com.jalverix.platform.entry.NowPayData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.PayCheckActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class PayCheckPresenter extends BasePresenter<PayCheckActivity> {
    /**
     * 充值
     */
    public void recharge(final Activity context, double price, int payType) {
        HashMap<String, Object> params = new HashMap<>();
        // The price is a double put into the map unchanged; no rounding or formatting happens
        // here.
        params.put("price", price);
        params.put("payType", payType);
        RequestHelper.httpPost("http://server.example:15022/appserver/yun/pthRecharge", context, params, true, new ActivityCallback<BaseResponse<MsgIpayData>>(context) {

            @Override
            public void onSuccess(Response<BaseResponse<MsgIpayData>> response) {
                MsgIpayData data = response.body().getData();
                PayCheckPresenter.this.getContext().onRechargeOrder(data);
            }

            @Override
            public void onError(Response<BaseResponse<MsgIpayData>> response) {
                super.onError(response);
                ToastUtils.show(context, response.getException().getMessage());
            }
        });
    }

    /**
     * 获取支付签名
     */
    public void payWithSign(final Activity context, final String payData) {
        // payData is final so that the anonymous callback can pass the original string back to the
        // activity next to the signed result.
        HashMap<String, Object> params = new HashMap<>();
        params.put("payData", payData);
        RequestHelper.httpPost("http://server.example:15022/appserver/yun/ipaySign", context, params, true, new ActivityCallback<BaseResponse<NowPayData>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<NowPayData>> response) {
                NowPayData data = response.body().getData();
                PayCheckPresenter.this.getContext().onPaySign(data, payData);
            }

            @Override
            public void onError(Response<BaseResponse<NowPayData>> response) {
                super.onError(response);
                ToastUtils.show(context, response.getException().getMessage());
            }
        });
    }
}
