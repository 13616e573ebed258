/*
 * Serves the home tab with four independent requests. Each posts a parameter map and, on success,
 * hands the unwrapped payload to one HomeFragment method. The two sign-ins both end in saveUser
 * with the user from the reply. The version and notice check ends in handleInitInfo. The game
 * index ends in updateGames. Failures toast the exception message, except the version check, which
 * shows nothing to the user.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.garletor.bsjsdk.channel.ChannelHelper;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.callback.JsonCallback;
import com.jalverix.platform.entry.GamesInfo;
import com.jalverix.platform.entry.InitAppInfo;
import com.jalverix.platform.entry.UserData;
import com.jalverix.platform.network.ApiUrls;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.fragment.HomeFragment;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * The home tab: the silent sign-in with the login the SDK saved, the version and notice check,
 * and the home game list with its banner.
 */
public class HomePresenter extends BasePresenter<HomeFragment> {

    /**
     * Signs in with a mobile and SMS code; type tells the server whether the code is a new one.
     */
    public void codeLogin(final Activity activity, String mobile, Boolean verifyCodeChanged, String verify, String imei) {
        Map<String, Object> params = new HashMap<>();
        // The inviter id comes from ChannelHelper's channel data for this app, so a sign-up is
        // credited to the channel it came through.
        params.put("inviteUserId", ChannelHelper.getInviteUid((Context) activity));
        params.put("mobile", mobile);
        // The server's "type" field carries the Boolean verifyCodeChanged as it is.
        params.put("type", verifyCodeChanged);
        params.put("verify", verify);
        params.put("imei", imei);
        // JsonCallback is not bound to the activity, unlike the game index request below.
        RequestHelper.httpPost(ApiUrls.regOrLoginUrl, activity, params, false, new JsonCallback<BaseResponse<UserData>>() {
            @Override
            public void onSuccess(Response<BaseResponse<UserData>> response) {
                UserData userData = response.body().getData();
                // Only the user inside UserData reaches the fragment, which stores it as the
                // signed-in user.
                HomePresenter.this.getContext().saveUser(userData.getUser());
            }

            @Override
            public void onError(Response<BaseResponse<UserData>> response) {
                super.onError(response);
                ToastUtils.showToast(activity, response.getException().getMessage());
            }
        });
    }

    /**
     * Signs in with mobile and password, and ends in saveUser just as codeLogin does.
     */
    public void pwdLogin(final Activity activity, String mobile, String pwd) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", pwd);
        RequestHelper.httpPost(ApiUrls.pwdLoginUrl, activity, params, false, new JsonCallback<BaseResponse<UserData>>() {
            @Override
            public void onSuccess(Response<BaseResponse<UserData>> response) {
                UserData userData = response.body().getData();
                HomePresenter.this.getContext().saveUser(userData.getUser());
            }

            @Override
            public void onError(Response<BaseResponse<UserData>> response) {
                super.onError(response);
                ToastUtils.showToast(activity, response.getException().getMessage());
            }
        });
    }

    /**
     * The current version and the notices; userId is 0 when nobody is signed in.
     */
    public void loadVersionResources(final Activity activity, String dayuUserId, String imei, int userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("dayuUserId", dayuUserId);
        params.put("imei", imei);
        // Sent as an int, so 0 stands for no signed-in user.
        params.put("userId", userId);
        RequestHelper.httpPost(ApiUrls.versionResourcesUrl, activity, params, false, new JsonCallback<BaseResponse<InitAppInfo>>() {
            @Override
            public void onSuccess(Response<BaseResponse<InitAppInfo>> response) {
                InitAppInfo data = response.body().getData();
                HomePresenter.this.getContext().handleInitInfo(data);
            }

            @Override
            public void onError(Response<BaseResponse<InitAppInfo>> response) {
                // After the base error handling nothing else happens, so a failed check leaves the
                // home tab without version or notice data and shows no toast.
                super.onError(response);
            }
        });
    }

    /**
     * The home list (its first page) with the banner's slides; type 2 would be the recommended
     * list that the category screen asks for.
     */
    public void loadGameIndex(final Activity activity, int type) {
        Map<String, Object> params = new HashMap<>();
        // The page is fixed at 1, so this method only ever loads the first page of the list.
        params.put("pageIndex", 1);
        params.put("type", type);
        // ActivityCallback is bound to the activity, unlike the JsonCallback used by the sign-ins.
        RequestHelper.httpPost(ApiUrls.newIndexUrl, activity, params, false, new ActivityCallback<BaseResponse<GamesInfo>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<GamesInfo>> response) {
                GamesInfo data = response.body().getData();
                HomePresenter.this.getContext().updateGames(data);
            }

            @Override
            public void onError(Response<BaseResponse<GamesInfo>> response) {
                super.onError(response);
                ToastUtils.showToast(activity, response.getException().getMessage());
            }
        });
    }
}
