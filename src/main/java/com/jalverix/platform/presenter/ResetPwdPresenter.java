/*
 * Sends a password change for ResetPwdActivity. On success it toasts a fixed confirmation and
 * finishes the activity; on failure it toasts the exception message and leaves the activity open.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.entry.SimResponse;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.ResetPwdActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class ResetPwdPresenter extends BasePresenter<ResetPwdActivity> {
    /**
     * 修改密码
     */
    public void changePassword(final Activity context, String oldPwd, String newPwd) {
        HashMap<String, Object> params = new HashMap<>();
        // The old and new passwords are sent under the keys oldpay and newpwd; renaming either key
        // changes what the endpoint receives.
        params.put("oldpay", oldPwd);
        params.put("newpwd", newPwd);
        RequestHelper.httpPost("http://server.example:15022/appserver/user/setpwd", context, params, true, new ActivityCallback<BaseResponse<SimResponse>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<SimResponse>> response) {
                ToastUtils.show(context, "密码修改成功");
                // finish() is reached only on success, so after an error the user stays on the
                // form and can retry.
                getContext().finish();
            }

            @Override
            public void onError(Response<BaseResponse<SimResponse>> response) {
                super.onError(response);
                ToastUtils.show(context, response.getException().getMessage());
            }
        });
    }
}
