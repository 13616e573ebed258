/*
 * Loads one page of announcements for a product into ToAnnounceActivity. loadAnnounces posts the
 * page index and the product id, and forwards the whole ToAnnounceData to onDataLoaded on success.
 * On failure it runs the base error handling, tells the view through onLoadFailed, and then shows
 * the exception message as a short toast.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.entry.ToAnnounceData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.ToAnnounceActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class ToAnnouncePresenter extends BasePresenter<ToAnnounceActivity> {

    public void loadAnnounces(Activity activity, int pageIndex, String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        // Both values are sent as given, so a null productId is put into the map as null.
        params.put("productId", productId);
        RequestHelper.httpPost("http://server.example:15022/appserver/yun/announceList", activity, params, false, new ActivityCallback<BaseResponse<ToAnnounceData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<ToAnnounceData>> response) {
                ToAnnounceData data = response.body().getData();
                ToAnnouncePresenter.this.getContext().onDataLoaded(data);
            }

            @Override
            public void onError(Response<BaseResponse<ToAnnounceData>> response) {
                super.onError(response);
                // The view is told of the failure before the toast is shown; presenters without
                // such a call give their view no failure signal.
                ToAnnouncePresenter.this.getContext().onLoadFailed();
                ToastUtils.showShort(activity, response.getException().getMessage());
            }
        });
    }

}
