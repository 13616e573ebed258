/*
 * Publishes a new account-sale listing for SaleInfoActivity. Its text fields and image file paths
 * go out together through RequestHelper.uploadPhotos, and on success the activity's saveAccount is
 * called. On failure the base onError runs and the exception message is toasted.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.entry.SimResponse;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.SaleInfoActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class SaleInfoPresenter extends BasePresenter<SaleInfoActivity> {

    /**
     * 发布信息
     */
    public void publishSale(final Activity context, final ArrayList<String> files, String title, int gameId, String server, String roleName, String password, String price, String des) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", title);
        // String.valueOf makes every value in this map a String; for example, game id 42 is sent
        // as "42".
        params.put("gameId", String.valueOf(gameId));
        params.put("server", server);
        params.put("roleName", roleName);
        // The account's role name and password are sent in the same form as the public listing
        // text.
        params.put("password", password);
        params.put("price", price);
        params.put("instruction", des);
        RequestHelper.uploadPhotos("http://server.example:15022/appserver/trading/tradingGameSell", context, params, files, true, new ActivityCallback<BaseResponse<SimResponse>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<SimResponse>> response) {
                // saveAccount runs only after the publish succeeds, so nothing is saved locally
                // when the upload fails.
                getContext().saveAccount();
            }

            @Override
            public void onError(Response<BaseResponse<SimResponse>> response) {
                super.onError(response);
                ToastUtils.show(context, response.getException().getMessage());
            }
        });
    }
}
