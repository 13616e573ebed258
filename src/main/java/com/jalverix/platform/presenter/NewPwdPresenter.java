/*
 * Drives the two server steps of the pay-password screen. checkPayPwd verifies a pay password and,
 * if the server accepts it, tells the screen to begin the change; resetPayPwd submits a password
 * and reports success to the screen. Both send the value under the same paypwd key and differ only
 * in the endpoint and in the screen method called on success. Failures show the exception message
 * as a toast.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.NewPwdActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class NewPwdPresenter extends BasePresenter<NewPwdActivity> {
    public void resetPayPwd(final Activity context, String password) {
        Map<String, Object> object = new HashMap<>();
        // The password goes into the body as given; no length or format check happens here.
        object.put("paypwd",password);
        RequestHelper.httpPost("http://server.example:15022/appserver/user/findPwd", context, object, true, new ActivityCallback<BaseResponse>(context) {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                NewPwdPresenter.this.getContext().onPwdSuccess();
            }

            @Override
            public void onError(Response<BaseResponse> response) {
                super.onError(response);
                ToastUtils.showToast(context, response.getException().getMessage());
            }
        });
    }

    public void checkPayPwd(final Activity context, String payPassword) {
        Map<String, Object> object = new HashMap<>();
        // Success only means that the server accepted the request; no response data is read.
        object.put("paypwd",payPassword);
        RequestHelper.httpPost("http://server.example:15022/appserver/user/checkPaypwd", context, object, true, new ActivityCallback<BaseResponse>(context) {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                NewPwdPresenter.this.getContext().startChangePwd();
            }

            @Override
            public void onError(Response<BaseResponse> response) {
                super.onError(response);
                ToastUtils.showToast(context, response.getException().getMessage());
            }
        });
    }
}
