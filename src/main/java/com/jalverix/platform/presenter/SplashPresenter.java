/*
 * Runs the splash-screen startup request that decides whether SplashActivity may move on.
 * loadSystemIcon posts with no parameters and caches the returned SystemPicData in AppPreferences
 * under "icon_info". It then decodes the data's public key into the static AppConfig.CACHE_PATH
 * and calls jumpToNext only when that result is non-empty. The preference write comes before
 * decoding, so it happens even when decoding fails.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.JsonCallback;
import com.jalverix.platform.constant.AppConfig;
import com.jalverix.platform.crypto.CryptoUtils;
import com.jalverix.platform.entry.SystemPicData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.SplashActivity;
import com.jalverix.platform.utils.AppPreferences;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

public class SplashPresenter extends BasePresenter<SplashActivity> {

    public void loadSystemIcon(Activity activity) {
        RequestHelper.httpPost("http://server.example:15022/appserver/index/icon", activity, null, false, new JsonCallback<BaseResponse<SystemPicData>>() {
            @Override
            public void onSuccess(Response<BaseResponse<SystemPicData>> response) {
                SystemPicData data = response.body().getData();
                AppPreferences.getInstance(activity).putObject("icon_info", data);
                try {
                    // Decode the server's public key; continue only once it is present
                    AppConfig.CACHE_PATH = new String(CryptoUtils.decode(data.getPublickey()));
                    // An empty decode result leaves the splash screen where it is; no other path
                    // in this class calls jumpToNext.
                    if (!TextUtils.isEmpty(AppConfig.CACHE_PATH)) {
                        SplashPresenter.this.getContext().jumpToNext();
                    }
                } catch (Exception e) {
                    // Decoding errors are only logged, so a failed decode also stops navigation
                    // and shows no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<BaseResponse<SystemPicData>> response) {
                super.onError(response);
                // Errors here use a long toast, while the other presenters in this package use a
                // short one.
                ToastUtils.showLong(activity, response.getException().getMessage());
            }
        });
    }

}
