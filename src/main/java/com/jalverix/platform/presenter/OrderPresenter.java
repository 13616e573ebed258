/*
 * Serves the order screen with five independent server calls: fetching system pictures,
 * registering or logging in with a verification code, logging in with a password, sending a red
 * packet for an order, and loading a page of orders. Each call builds its own request map, posts
 * it and, on success, calls one method on the screen; both login paths end in onLoginSuccess with
 * the returned user. loadIcon, register and loginWithPassword use the plain JsonCallback, while
 * sendRedPacket and loadOrders use ActivityCallback bound to the activity. Every call except
 * loadIcon shows an error toast; loadIcon leaves failures to the base callback.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.garletor.bsjsdk.channel.ChannelHelper;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.callback.JsonCallback;
import com.jalverix.platform.entry.OrderData;
import com.jalverix.platform.entry.SystemPicData;
import com.jalverix.platform.entry.UserData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.OrderActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class OrderPresenter extends BasePresenter<OrderActivity> {

    public void loadIcon(Activity context) {
        RequestHelper.httpPost("http://server.example:15022/appserver/index/icon", context, (Map) null, false, new JsonCallback<BaseResponse<SystemPicData>>() {
            @Override
            public void onSuccess(Response<BaseResponse<SystemPicData>> response) {
                SystemPicData systemPicData = response.body().getData();
                // The returned picture data is given as it is to the screen's onPublicKeyLoaded.
                OrderPresenter.this.getContext().onPublicKeyLoaded(systemPicData);
            }

            @Override
            public void onError(Response<BaseResponse<SystemPicData>> response) {
                super.onError(response);
            }
        });
    }

    public void register(final Activity activity, String phone, String vCode, String imei) {
        // An initial capacity of 5 rounds up to a table of 8, whose resize threshold of 6 holds
        // the five entries below without rehashing.
        Map<String, Object> object = new HashMap<>(5);
        // The inviter id is looked up through ChannelHelper from the activity and sent with the
        // registration.
        object.put("inviteUserId", ChannelHelper.getInviteUid((Context) activity));
        object.put("mobile", phone);
        // type is always sent as the boolean true.
        object.put("type", true);
        object.put("verify", vCode);
        object.put("imei", imei);
        RequestHelper.httpPost("http://server.example:15022/appserver/user/regOrLogin", activity, object, false, new JsonCallback<BaseResponse<UserData>>() {
            @Override
            public void onSuccess(Response<BaseResponse<UserData>> response) {
                UserData userData = response.body().getData();
                // This is the same success path as loginWithPassword: the user inside the returned
                // data goes to onLoginSuccess, with no null check on the data.
                OrderPresenter.this.getContext().onLoginSuccess(userData.getUser());
            }

            @Override
            public void onError(Response<BaseResponse<UserData>> response) {
                super.onError(response);
                ToastUtils.showToast(activity, response.getException().getMessage());
            }
        });
    }


    public void loginWithPassword(final Activity context, String mobile, String pwd) {
        Map<String, Object> object = new HashMap<>();
        object.put("mobile", mobile);
        object.put("password", pwd);
        // The keys here are mobile and password, while LoginPresenter's account login sends
        // username and password to a different endpoint.
        RequestHelper.httpPost("http://server.example:15022/appserver/user/pwdLogin", context, object, false, new JsonCallback<BaseResponse<UserData>>() {
            @Override
            public void onSuccess(Response<BaseResponse<UserData>> response) {
                UserData userData = response.body().getData();
                OrderPresenter.this.getContext().onLoginSuccess(userData.getUser());
            }

            @Override
            public void onError(Response<BaseResponse<UserData>> response) {
                super.onError(response);
                ToastUtils.showToast(context, response.getException().getMessage());
            }
        });
    }

    public void sendRedPacket(final Activity context, String orderSeq) {
        Map<String, Object> object = new HashMap<>();
        object.put("orderSeq", orderSeq);
        // Only the server's acceptance matters here. On success the screen is asked to share the
        // red packet, and no data is read from the reply.
        RequestHelper.httpPost("http://server.example:15022/appserver/user/hongbaoSend", context, object, true, new ActivityCallback<BaseResponse>(context) {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                OrderPresenter.this.getContext().shareHongbao();
            }

            @Override
            public void onError(Response<BaseResponse> response) {
                super.onError(response);
                ToastUtils.showToast(context, response.getException().getMessage());
            }
        });
    }

    public void loadOrders(final Activity context, int mPager) {
        Map<String, Object> object = new HashMap<>();
        // The page number comes from the caller, which keeps the paging state.
        object.put("pageIndex", mPager);
        RequestHelper.httpPost("http://server.example:15022/appserver/user/order", context, object, true, new ActivityCallback<BaseResponse<OrderData>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<OrderData>> response) {
                OrderData orderData = response.body().getData();
                OrderPresenter.this.getContext().showOrderList(orderData);
            }

            @Override
            public void onError(Response<BaseResponse<OrderData>> response) {
                super.onError(response);
                ToastUtils.showToast(context, response.getException().getMessage());
            }
        });
    }

}
