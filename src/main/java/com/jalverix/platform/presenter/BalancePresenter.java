/*
 * Drives the balance screen's server calls: loading income details, paying an order from the
 * balance, creating a new-style order with a chosen pay mode, and requesting a pay signature. Each
 * method builds a parameter map, posts it through RequestHelper.httpPost with an ActivityCallback
 * tied to the calling activity, and routes the decoded data to a matching BalanceActivity method.
 * Every failure path runs the base onError handling and then toasts the exception message. Only
 * payLowerOrder finishes the activity and starts another one here.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;
import android.content.Intent;

import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.entry.IncomeDetailData;
import com.jalverix.platform.entry.MessageEvent;
import com.jalverix.platform.entry.MsgIpayData;
import com.jalverix.platform.entry.NowPayData;
import com.jalverix.platform.entry.SimResponse;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.BalanceActivity;
import com.jalverix.platform.ui.activity.DbRecodeActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BalancePresenter extends BasePresenter<BalanceActivity> {

    public void loadIncomeDetail(Activity act){
        String url = "http://server.gamehub.example:15022/appserver/user/incomeDetail";
        RequestHelper.httpPost(url, act, (Map<String, Object>) null, true, new ActivityCallback<BaseResponse<IncomeDetailData>>(act) {
            @Override
            public void onSuccess(Response<BaseResponse<IncomeDetailData>> response) {
                IncomeDetailData incomeData = response.body().getData();
                getContext().setIncomeDetail(incomeData);
            }

            @Override
            public void onError(Response<BaseResponse<IncomeDetailData>> response) {
                super.onError(response);
                ToastUtils.show(act, response.getException().getMessage());
            }
        });
    }

    public void payLowerOrder(Activity act, List<String> bagIds){
        String url = "http://server.gamehub.example:15022/appserver/yun/lowerOrder";
        HashMap<String, Object> params = new HashMap<>();
        // The whole list of bag ids goes under one key; an empty list is still sent, since nothing
        // here checks its size.
        params.put("list",bagIds);
        RequestHelper.httpPost(url, act, params, true, new ActivityCallback<BaseResponse<SimResponse>>(act) {
            @Override
            public void onSuccess(Response<BaseResponse<SimResponse>> response) {
                ToastUtils.show(act,"支付成功");
                // The order is: toast, finish this activity, open DbRecodeActivity, then post a
                // MessageEvent on the default EventBus for subscribers elsewhere. The intent is
                // built from act, which is the same activity being finished.
                getContext().finish();
                getContext().startActivity(new Intent(act, DbRecodeActivity.class));
                EventBus.getDefault().post(new MessageEvent(4,0,null));
            }

            @Override
            public void onError(Response<BaseResponse<SimResponse>> response) {
                super.onError(response);
                ToastUtils.show(act,response.getException().getMessage());
            }
        });
    }

    public void createLowerOrderPay(Activity act, List<HashMap<String,String>> list,boolean balancePay,int payType){
        String url = "http://server.gamehub.example:15022/appserver/yun/lowerOrderNew";
        HashMap<String, Object> params = new HashMap<>();
        params.put("list",list);
        // balancePay and payType are passed through unchecked next to the list of item maps.
        params.put("balancePay",balancePay);
        params.put("payType",payType);
        RequestHelper.httpPost(url, act, params, true, new ActivityCallback<BaseResponse<MsgIpayData>>(act) {
            @Override
            public void onSuccess(Response<BaseResponse<MsgIpayData>> response) {
                MsgIpayData msgIpayData = response.body().getData();
                // The returned MsgIpayData goes to onMsgIpayData; requestIpaySign is a separate
                // call, and nothing in this class links the two.
                getContext().onMsgIpayData(msgIpayData);
            }

            @Override
            public void onError(Response<BaseResponse<MsgIpayData>> response) {
                super.onError(response);
                ToastUtils.show(act,response.getException().getMessage());
            }
        });
    }

    public void requestIpaySign(Activity act,String payData){
        String url = "http://server.gamehub.example:15022/appserver/yun/ipaySign";
        HashMap<String, Object> params = new HashMap<>();
        // payData is posted as a single string field, and the NowPayData result is handed to
        // onNowPayData.
        params.put("payData",payData);
        RequestHelper.httpPost(url, act, params, true, new ActivityCallback<BaseResponse<NowPayData>>(act) {
            @Override
            public void onSuccess(Response<BaseResponse<NowPayData>> response) {
                NowPayData nowPayData = response.body().getData();
                getContext().onNowPayData(nowPayData);
            }

            @Override
            public void onError(Response<BaseResponse<NowPayData>> response) {
                super.onError(response);
                ToastUtils.show(act, response.getException().getMessage());
            }
        });
    }
}
