/*
 * Handles account creation, password recovery, SMS code requests and share recording for
 * RegisterActivity. register and forgetPassword build the same six-field form, including an invite
 * user id from ChannelHelper and a device id from CommonUtils. The two methods differ only in
 * endpoint, and both pass the returned user to onRegisterSuccess. sendVerifyCode shows a fixed
 * toast and starts the activity's countdown on success. recordShare posts with a plain
 * JsonCallback and ignores the result.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.garletor.bsjsdk.channel.ChannelHelper;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.callback.JsonCallback;
import com.jalverix.platform.entry.SimResponse;
import com.jalverix.platform.entry.UserData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.RegisterActivity;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class RegisterPresenter extends BasePresenter<RegisterActivity> {

    /**
     * 注册用户
     */
    public void register(final Activity context, String username, String password, String mobile, String verify) {
        HashMap<String, Object> params = new HashMap<>();
        // The invite id and device id are read from the Activity on every call rather than cached
        // in the presenter.
        params.put("inviteUserId", ChannelHelper.getInviteUid(context));
        params.put("username", username);
        params.put("imei", CommonUtils.getDeviceId3(context));
        params.put("password", password);
        params.put("mobile", mobile);
        params.put("verify", verify);
        RequestHelper.httpPost("http://server.example:15022/appserver/user/accoutregist", context, params, false, new ActivityCallback<BaseResponse<UserData>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<UserData>> response) {
                UserData data = response.body().getData();
                // Only the user inside UserData is forwarded; the activity receives nothing else
                // from the response.
                RegisterPresenter.this.getContext().onRegisterSuccess(data.getUser());
            }

            @Override
            public void onError(Response<BaseResponse<UserData>> response) {
                super.onError(response);
                ToastUtils.show(context, response.getException().getMessage());
            }
        });
    }

    /**
     * 忘记密码
     */
    public void forgetPassword(final Activity context, String username, String password, String mobile, String verify){
        HashMap<String, Object> params = new HashMap<>();
        params.put("inviteUserId", ChannelHelper.getInviteUid(context));
        params.put("username", username);
        params.put("imei", CommonUtils.getDeviceId3(context));
        params.put("password", password);
        params.put("mobile", mobile);
        params.put("verify", verify);
        // Success goes to onRegisterSuccess just as it does for register, so the activity handles
        // both flows through one callback.
        RequestHelper.httpPost("http://server.example:15022/appserver/user/forgetPassword", context, params, false, new ActivityCallback<BaseResponse<UserData>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<UserData>> response) {
                UserData data = response.body().getData();
                RegisterPresenter.this.getContext().onRegisterSuccess(data.getUser());
            }

            @Override
            public void onError(Response<BaseResponse<UserData>> response) {
                super.onError(response);
                ToastUtils.show(context, response.getException().getMessage());
            }
        });
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(final Activity context, String phone){
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        RequestHelper.httpPost("http://server.example:15022/appserver/index/verify", context, params, true, new ActivityCallback<BaseResponse<SimResponse>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<SimResponse>> response) {
                // The toast text is fixed rather than taken from the response, and it appears
                // before startCountDown runs.
                ToastUtils.show(context, "验证码已发送，请注意查收");
                RegisterPresenter.this.getContext().startCountDown();
            }

            @Override
            public void onError(Response<BaseResponse<SimResponse>> response) {
                // Only the base handler runs on failure here; unlike the other methods in this
                // class, no exception message is toasted.
                super.onError(response);
            }
        });
    }

    /**
     * 记录分享
     */
    public void recordShare(Activity context, String ip, String url) {
        HashMap<String, Object> params = new HashMap<>();
        // The ip argument is sent under the mobile key and url under shareCode.
        params.put("mobile", ip);
        params.put("shareCode", url);
        // JsonCallback is built without an Activity, and its empty onSuccess means the screen does
        // not change when the share is recorded; this is also why context need not be final here.
        RequestHelper.httpPost("http://server.example:15022/appserver/share/record", context, params, false, new JsonCallback<BaseResponse>() {
            @Override
            public void onSuccess(Response<BaseResponse> response) { }

            @Override
            public void onError(Response<BaseResponse> response) {
                super.onError(response);
            }
        });
    }
}
