/*
 * Fetches the system icon data while the guide screen shows and keeps two results from it. The
 * whole reply is stored under "icon_info" in AppPreferences. The server's public key is decoded
 * into AppConfig.CACHE_PATH. A failed request is toasted for a long time, and nothing is stored.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.JsonCallback;
import com.jalverix.platform.constant.AppConfig;
import com.jalverix.platform.crypto.CryptoUtils;
import com.jalverix.platform.entry.SystemPicData;
import com.jalverix.platform.network.ApiUrls;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.GuideActivity;
import com.jalverix.platform.utils.AppPreferences;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

/**
 * Loads the system icons while the guide shows, as the splash does: the guide's jump button
 * reads the stored "icon_info", and the requests after it need the server's public key.
 */
public class GuidePresenter extends BasePresenter<GuideActivity> {

    public void loadSystemIcons(final Activity activity) {
        // No parameters are sent. A plain JsonCallback is used, so the result does not depend on
        // an activity-bound callback.
        RequestHelper.httpPost(ApiUrls.indexIconUrl, activity, null, false, new JsonCallback<BaseResponse<SystemPicData>>() {
            @Override
            public void onSuccess(Response<BaseResponse<SystemPicData>> response) {
                SystemPicData data = response.body().getData();
                // The reply is stored before the key is decoded, so the icons are kept even when
                // decoding throws.
                AppPreferences.getInstance(activity).putObject("icon_info", data);
                try {
                    // A decoding failure is only printed, and CACHE_PATH keeps whatever value it
                    // had before.
                    AppConfig.CACHE_PATH = new String(CryptoUtils.decode(data.getPublickey()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<BaseResponse<SystemPicData>> response) {
                super.onError(response);
                ToastUtils.showLong(activity, response.getException().getMessage());
            }
        });
    }
}
