/*
 * Redeems or reserves a game pack for the pack info screen. Both methods post the pack id with an
 * ActivityCallback bound to the caller's activity. convertPack toasts success and then passes the
 * returned SN to copyToClipboard, while reservePack only toasts success. Errors in either case are
 * handled by the base callback first and then toasted with the exception message.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.entry.PacksData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.GamePacksInfoActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class GamePacksInfoPresenter extends BasePresenter<GamePacksInfoActivity> {
    public void convertPack(final Activity activity, int packId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("packId", packId);
        RequestHelper.httpPost("http://api.platform.example:15022/appserver/user/convertGamePack", activity, map, true, new ActivityCallback<BaseResponse<PacksData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<PacksData>> response) {
                PacksData data = response.body().getData();

                ToastUtils.show(activity, "兑换成功");
                // The SN comes from the reply, so the clipboard only receives a code after a
                // successful redemption.
                getContext().copyToClipboard(data.getSN());
            }

            @Override
            public void onError(Response<BaseResponse<PacksData>> response) {
                super.onError(response);
                ToastUtils.show(activity, response.getException().getMessage());
            }
        });
    }

    public void reservePack(final Activity activity, int packId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("packId", packId);
        // Same packId payload as convertPack, but sent to the reserve endpoint.
        RequestHelper.httpPost("http://api.platform.example:15022/appserver/user/reserveGamePack", activity, map, true, new ActivityCallback<BaseResponse<PacksData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<PacksData>> response) {
                PacksData data = response.body().getData();

                // Reserving shows a confirmation only; nothing from the reply is passed to the
                // screen.
                ToastUtils.show(activity, "预定成功");
            }

            @Override
            public void onError(Response<BaseResponse<PacksData>> response) {
                super.onError(response);
                ToastUtils.show(activity, response.getException().getMessage());
            }
        });
    }
}
