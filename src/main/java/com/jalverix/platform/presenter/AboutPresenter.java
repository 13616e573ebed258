/*
 * Asks the server for version information for the about screen and passes any returned version
 * string to that screen. The request map holds versionCode fixed at 0, and the fourth argument of
 * httpPost is false. On failure the base callback's error handling runs first, and then the
 * exception's message is shown as a toast.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.entry.VersionData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.AboutActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class AboutPresenter extends BasePresenter<AboutActivity> {
    public void checkVersion(final Activity context) {
        Map<String, Object> object = new HashMap<>();
        // The versionCode sent is always the constant 0, whatever build is installed.
        object.put("versionCode", 0);
        RequestHelper.httpPost("http://server.example:15022/appserver/version/update", context, object, false, new ActivityCallback<BaseResponse<VersionData>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<VersionData>> response) {
                VersionData body = response.body().getData();
                // Both the data object and its version must be non-null. Otherwise the screen is
                // left unchanged and no message is shown.
                if (body != null && body.getVersion() != null) {
                    AboutPresenter.this.getContext().showVersion(body.getVersion());
                }
            }

            @Override
            public void onError(Response<BaseResponse<VersionData>> response) {
                super.onError(response);
                ToastUtils.showToast(context, response.getException().getMessage());
            }
        });
    }
}
