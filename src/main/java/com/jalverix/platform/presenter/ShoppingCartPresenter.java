/*
 * Loads the shopping cart contents for ShoppingCartActivity. loadShoppingCart posts the given id,
 * and on success passes only the list inside GoodsData to the activity's onDataLoaded. A failure
 * runs the base error handling and then shows the exception message as a short toast.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.entry.GoodsData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.ShoppingCartActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class ShoppingCartPresenter extends BasePresenter<ShoppingCartActivity> {

    public void loadShoppingCart(Activity activity, String productId) {
        Map<String, Object> params = new HashMap<>();
        // The productId argument travels under the key "lotteryId", so the request key differs
        // from the parameter name.
        params.put("lotteryId", productId);
        RequestHelper.httpPost("http://server.example:15022/appserver/yun/shoppingCart", activity, params, false, new ActivityCallback<BaseResponse<GoodsData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<GoodsData>> response) {
                GoodsData data = response.body().getData();
                // Only the list is forwarded; other fields of GoodsData do not reach the view.
                ShoppingCartPresenter.this.getContext().onDataLoaded(data.getList());
            }

            @Override
            public void onError(Response<BaseResponse<GoodsData>> response) {
                super.onError(response);
                ToastUtils.showShort(activity, response.getException().getMessage());
            }
        });
    }

}
