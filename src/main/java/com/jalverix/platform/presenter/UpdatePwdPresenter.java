/*
 * Groups the phone-verification and password requests behind UpdatePwdActivity: checking and
 * sending verification codes, setting or resetting a password, registering or logging in, changing
 * the bound mobile, and recording a share. Each method builds its own parameter map and posts it
 * with RequestHelper.httpPost. All but recordShare use an ActivityCallback bound to the calling
 * activity, and all of those except sendVerifyCode toast the exception message on failure. Success
 * handlers move the user on by starting another activity, finishing the current one, posting a
 * MessageEvent or calling back into the activity.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garletor.bsjsdk.channel.ChannelHelper;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.callback.JsonCallback;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.entry.MessageEvent;
import com.jalverix.platform.entry.SimResponse;
import com.jalverix.platform.entry.UserData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.HomeTabActivity;
import com.jalverix.platform.ui.activity.SetQuestionActivity;
import com.jalverix.platform.ui.activity.UpdatePwdActivity;
import com.jalverix.platform.utils.AppPreferences;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class UpdatePwdPresenter extends BasePresenter<UpdatePwdActivity> {

    public void checkVerifyCode(Activity act,String mobile,String verify){
        String SINGLEVERIFY = "http://server.gamehub.example:15022/appserver/index/verifyCheck";
        HashMap<String,Object> params = new HashMap<>();
        params.put("mobile",mobile);
        params.put("verify",verify);
        // The flag argument is false here, as it is for regOrLogin and recordShare, and true for
        // the other requests in this class.
        RequestHelper.httpPost(SINGLEVERIFY, act, params, false, new ActivityCallback<BaseResponse<SimResponse>>(act) {
            @Override
            public void onSuccess(Response<BaseResponse<SimResponse>> response) {
                Intent intent=new Intent(act, SetQuestionActivity.class);
                // SetQuestionActivity is started before this one finishes, so pressing back from
                // it does not return to the verification screen.
                getContext().startActivity(intent);
                getContext().finish();
            }

            @Override
            public void onError(Response<BaseResponse<SimResponse>> response) {
                super.onError(response);
                ToastUtils.show(act, response.getException().getMessage());
            }
        });
    }

    public void sendVerifyCode(Activity act,String mobile){
        String RESETVERFIY = "http://server.gamehub.example:15022/appserver/index/verify";
        HashMap<String,Object> params = new HashMap<>();
        params.put("mobile",mobile);
        RequestHelper.httpPost(RESETVERFIY, act, params, true, new ActivityCallback<BaseResponse<SimResponse>>(act) {
            @Override
            public void onSuccess(Response<BaseResponse<SimResponse>> response) {
                ToastUtils.show(act, "验证码已发送，请注意查收");
                // resetCountDown runs only on a successful send, so a failed request does not
                // trigger it.
                getContext().resetCountDown();
            }

            @Override
            public void onError(Response<BaseResponse<SimResponse>> response) {
                // Failures here get only the base onError handling; unlike the other
                // ActivityCallback requests in this class, no toast is added.
                super.onError(response);
            }
        });
    }

    public void sendNewVerifyCode(Activity act,String mobile){
        String RESETVERFIY = "http://server.gamehub.example:15022/appserver/user/newVerify";
        HashMap<String,Object> params = new HashMap<>();
        params.put("mobile",mobile);
        RequestHelper.httpPost(RESETVERFIY, act, params, true, new ActivityCallback<BaseResponse<SimResponse>>(act) {
            @Override
            public void onSuccess(Response<BaseResponse<SimResponse>> response) {
                // Unlike sendVerifyCode, success here also requires body code 0. For example, code
                // 0 toasts the sent notice and calls resetCountDown, while any other code shows
                // the server's getMsg text instead.
                if(response.body().getCode()==0){
                    ToastUtils.show(act, "验证码已发送，请注意查收");
                    getContext().resetCountDown();
                }else{
                    ToastUtils.show(act, response.body().getMsg());
                }

            }

            @Override
            public void onError(Response<BaseResponse<SimResponse>> response) {
                // Here the toast is shown before the base onError runs, the reverse of the order
                // in the other handlers.
                ToastUtils.show(act, response.getException().getMessage());
                super.onError(response);
            }
        });
    }

    public void setPassword(Activity act, String oldpay, String newpwd) {
        HashMap<String,Object> params = new HashMap<>();
        String checkUrl = "http://server.gamehub.example:15022/appserver/user/setpwd";
        params.put("oldpay",oldpay);
        params.put("newpwd", newpwd);
        RequestHelper.httpPost(checkUrl, act, params, true, new ActivityCallback<BaseResponse<SimResponse>>(act) {
            @Override
            public void onSuccess(Response<BaseResponse<SimResponse>> response) {
                // The ispassword preference is written before branching, so both new and existing
                // users are marked as having a password.
                AppPreferences.getInstance(act).putBoolean("ispassword",true);
                // isNewRegist is read from the activity when the response arrives, not when the
                // request was sent.
                if(getContext().isNewRegist){//新注册用户
                    // For a new registration, HomeTabActivity is started from act, a MessageEvent
                    // is posted on the default EventBus, and a registration toast follows.
                    act.startActivity(new Intent(act, HomeTabActivity.class));
                    EventBus.getDefault().post(new MessageEvent(19,0,null));
                    ToastUtils.show(act,"注册成功");
                }else{
                    ToastUtils.show(act,"密码设置成功");
                }
                // Both branches end by finishing this activity.
                getContext().finish();
            }

            @Override
            public void onError(Response<BaseResponse<SimResponse>> response) {
                super.onError(response);
                ToastUtils.show(act, response.getException().getMessage());
            }
        });
    }

    public void regOrLogin(Activity act, String mobile, boolean isReg,String verify, String imei) {
        HashMap<String,Object> params = new HashMap<>();
        String checkUrl = "http://server.gamehub.example:15022/appserver/user/regOrLogin";
        // The value ChannelHelper.getInviteUid returns for this activity is sent with every
        // register or login call.
        params.put("inviteUserId",ChannelHelper.getInviteUid((Context) act));
        params.put("mobile", mobile);
        // The boolean isReg is sent under the key type.
        params.put("type", isReg);
        params.put("verify", verify);
        params.put("imei", imei);
        RequestHelper.httpPost(checkUrl, act, params, false, new ActivityCallback<BaseResponse<UserData>>(act) {
            @Override
            public void onSuccess(Response<BaseResponse<UserData>> response) {
                UserData userData1 = response.body().getData();
                // Only the nested user from UserData reaches the activity, through onUserLoaded.
                getContext().onUserLoaded(userData1.getUser());
            }

            @Override
            public void onError(Response<BaseResponse<UserData>> response) {
                super.onError(response);
                ToastUtils.show(act, response.getException().getMessage());
            }
        });

    }

    /**
     * 重置密码
     */
    public void resetPassword(Activity act,String mobile,String newpwd,String verify){
        HashMap<String,Object> params = new HashMap<>();
        String checkUrl = "http://server.gamehub.example:15022/appserver/user/forget";
        // The mobile, new password and verification code are sent in one request; no local check
        // of the password is made here.
        params.put("mobile",mobile);
        params.put("newpwd",newpwd);
        params.put("verify",verify);
        RequestHelper.httpPost(checkUrl, act, params, true, new ActivityCallback<BaseResponse<SimResponse>>(act) {
            @Override
            public void onSuccess(Response<BaseResponse<SimResponse>> response) {
                ToastUtils.show(act, "修改密码成功，请重新登录");
                // After success the toast asks the user to log in again and the screen closes;
                // unlike setPassword, no preference is written here.
                getContext().finish();
            }

            @Override
            public void onError(Response<BaseResponse<SimResponse>> response) {
                super.onError(response);
                ToastUtils.show(act, response.getException().getMessage());
            }
        });
    }

    public void updateMobile(Activity act,String token,String mobile,String verify){
        String updateUrl="http://server.gamehub.example:15022/appserver/index/questionUpdateMobile";
        HashMap<String,Object> params=new HashMap<>();
        params.put("token",token);
        params.put("mobile",mobile);
        params.put("verify",verify);
        RequestHelper.httpPost(updateUrl, act, params, true, new ActivityCallback<BaseResponse<SimResponse>>(act) {
            @Override
            public void onSuccess(Response<BaseResponse<SimResponse>> response) {
                ToastUtils.show(act, "修改手机号成功，请登录");
                // The MessageEvent is posted on the default EventBus before this activity
                // finishes, and the toast asks the user to log in.
                EventBus.getDefault().post(new MessageEvent(1,0,null));
                getContext().finish();
            }

            @Override
            public void onError(Response<BaseResponse<SimResponse>> response) {
                super.onError(response);
                ToastUtils.show(act, response.getException().getMessage());
            }
        });
    }

    /**
     * 记录分享
     */
    public void recordShare(Activity act,String mobile,String shareCode){
        HashMap<String,Object> params = new HashMap<>();
        String checkUrl = "http://server.gamehub.example:15022/appserver/share/record";
        params.put("mobile",mobile);
        params.put("shareCode",shareCode);
        // JsonCallback is constructed without an activity, so this request is not tied to an
        // ActivityCallback, and its result is not used beyond the base error handling.
        RequestHelper.httpPost(checkUrl, act, params, false, new JsonCallback<BaseResponse>() {

            @Override
            public void onError(Response<BaseResponse> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<BaseResponse> response) {

            }
        });
    }
}
