/*
 * Sends an updated sale listing, made of form fields plus a list of image file paths, in one call
 * through RequestHelper.uploadPhotos. It then calls saveDraft on SaleAccountActivity once the
 * request succeeds; on failure it toasts the exception message.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.entry.SimResponse;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.SaleAccountActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class SaleAccountPresenter extends BasePresenter<SaleAccountActivity> {

    /**
     * 更新出售信息
     */
    public void updateSale(final Activity context, final ArrayList<String> files, String title, int gameId, String server, String price, String intro) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", title);
        // The game id goes out as an int under the key id, whereas SaleInfoPresenter's publish
        // request sends it as a string under gameId.
        params.put("id", gameId);
        params.put("server", server);
        // Price stays a String and is passed through unchanged, so any number formatting is up to
        // the caller.
        params.put("price", price);
        params.put("instruction", intro);
        RequestHelper.uploadPhotos("http://server.example:15022/appserver/trading/tradingGameSellUpdate", context, params, files, true, new ActivityCallback<BaseResponse<SimResponse>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<SimResponse>> response) {
                // saveDraft runs only after the server accepts the update; a failed upload leaves
                // the activity's draft handling untouched.
                getContext().saveDraft();
            }

            @Override
            public void onError(Response<BaseResponse<SimResponse>> response) {
                super.onError(response);
                ToastUtils.show(context, response.getException().getMessage());
            }
        });
    }
}
