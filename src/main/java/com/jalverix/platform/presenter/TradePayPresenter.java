/*
 * Runs the two-step payment for a trade. createOrder posts the trade id and order sequence. Only
 * after the server accepts the order does it call loadAlipayConfig, whose result goes to
 * TradePayActivity through startPay. A failure in either step runs the base handling and shows the
 * exception message as a short toast, so a failed order never reaches startPay.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.JsonCallback;
import com.jalverix.platform.entry.IpayData;
import com.jalverix.platform.entry.SimResponse;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.TradePayActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class TradePayPresenter extends BasePresenter<TradePayActivity> {

    public void createOrder(Activity activity, int id, String orderSeq) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("orderSeq", orderSeq);
        // The order is created with JsonCallback, which is built without the activity; the
        // callback still reads the activity captured from the method parameter.
        RequestHelper.httpPost("http://server.example:15022/appserver/trading/tradingOrder", activity, params, true, new JsonCallback<BaseResponse<SimResponse>>() {
            @Override
            public void onSuccess(Response<BaseResponse<SimResponse>> response) {
                // Chaining here keeps the order of steps: the payment config is requested only
                // after the order request succeeds, and the order response body itself is ignored.
                TradePayPresenter.this.loadAlipayConfig(activity);
            }

            @Override
            public void onError(Response<BaseResponse<SimResponse>> response) {
                super.onError(response);
                ToastUtils.showShort(activity, response.getException().getMessage());
            }
        });
    }

    /**
     * No request parameters are sent; the returned IpayData goes to startPay unchanged.
     */
    public void loadAlipayConfig(Activity activity) {
        RequestHelper.httpPost("http://server.example:15022/appserver/user/alipayConfig", activity, null, true, new JsonCallback<BaseResponse<IpayData>>() {
            @Override
            public void onSuccess(Response<BaseResponse<IpayData>> response) {
                IpayData data = response.body().getData();
                TradePayPresenter.this.getContext().startPay(data);
            }

            @Override
            public void onError(Response<BaseResponse<IpayData>> response) {
                super.onError(response);
                ToastUtils.showShort(activity, response.getException().getMessage());
            }
        });
    }

}
