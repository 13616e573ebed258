/*
 * Drives the phone verification step for SendCodeActivity. sendVerifyCode requests a code and
 * starts the countdown, and checkVerifyCode submits the entered code. On success, checkVerifyCode
 * opens CheckAnswersActivity in forget mode and closes this screen. Both methods take the number
 * through a parameter named ip and send it under mobile.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;
import android.content.Intent;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.CheckAnswersActivity;
import com.jalverix.platform.ui.activity.SendCodeActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class SendCodePresenter extends BasePresenter<SendCodeActivity> {
    public void sendVerifyCode(final Activity context, String ip) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", ip);
        RequestHelper.httpPost("http://server.example:15022/appserver/index/verify", context, params, false, new ActivityCallback<BaseResponse>(context) {

            @Override
            public void onSuccess(Response<BaseResponse> response) {
                BaseResponse rsp = response.body();
                // Unlike RegisterPresenter.sendVerifyCode, success here still checks isSucceed(),
                // so a delivered response flagged as failed shows the server's message instead of
                // starting the countdown.
                if (rsp.isSucceed()) {
                    getContext().startCountDown();
                } else {
                    ToastUtils.show(context, rsp.getMsg());
                }
            }

            @Override
            public void onError(Response<BaseResponse> response) {
                super.onError(response);
                ToastUtils.show(context, response.getException().getMessage());
            }
        });
    }

    public void checkVerifyCode(final Activity context, final String ip, String code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", ip);
        params.put("verify", code);
        RequestHelper.httpPost("http://server.example:15022/appserver/index/verifyCheck", context, params, false, new ActivityCallback<BaseResponse>(context) {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                // The next screen receives two extras: flag set to forget and mobile set to the ip
                // argument, which is final so the callback can read it.
                Intent intent = new Intent(context, CheckAnswersActivity.class);
                intent.putExtra("flag", "forget");
                intent.putExtra("mobile", ip);
                context.startActivity(intent);
                // finish() after startActivity removes this screen from the back stack, so
                // pressing Back on the answers screen does not return here.
                context.finish();
            }

            @Override
            public void onError(Response<BaseResponse> response) {
                super.onError(response);
                ToastUtils.show(context, response.getException().getMessage());
            }
        });
    }
}
