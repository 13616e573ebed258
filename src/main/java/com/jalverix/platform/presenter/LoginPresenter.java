/*
 * Sends account logins and share-code records to the server. login posts the username and
 * password, gives the returned user to the login screen on success, and then posts a MessageEvent
 * on the default EventBus; errors appear as a toast. recordShare posts a mobile number with a
 * share code and leaves both outcomes to the callback base class, so the caller gets no feedback.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.callback.JsonCallback;
import com.jalverix.platform.entry.MessageEvent;
import com.jalverix.platform.entry.UserData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.LoginActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginActivity> {
    public void login(final Activity activity, String userName, String userPwd) {
        Map<String, Object> object = new HashMap<>();
        object.put("username", userName);
        object.put("password", userPwd);
        RequestHelper.httpPost("http://server.example:15022/appserver/user/accoutLogin", activity, object, false, new ActivityCallback<BaseResponse<UserData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<UserData>> response) {
                // getData is used without a null check, so a success response must carry a
                // UserData for getUser to work.
                UserData userLogin = response.body().getData();
                // The screen is told first, so its success handling has finished before the event
                // below is posted to subscribers.
                LoginPresenter.this.getContext().onLoginSuccess(userLogin.getUser());
                // broadcast the login to the event bus subscribers
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(21, 0, null));
            }

            @Override
            public void onError(Response<BaseResponse<UserData>> response) {
                super.onError(response);
                ToastUtils.showToast(activity, response.getException().getMessage());
            }
        });
    }

    public void recordShare(final Activity activity, String mobile, String shareCode) {
        Map<String, Object> object = new HashMap<>();
        object.put("mobile", mobile);
        object.put("shareCode", shareCode);
        // This call uses the plain JsonCallback, which takes no activity. Its empty onSuccess
        // means a recorded share changes nothing on screen.
        RequestHelper.httpPost("http://server.example:15022/appserver/share/record", activity, object, false, new JsonCallback<BaseResponse>() {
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
