/*
 * Backs the record screen with two independent requests. loadUserRecord posts a page index and
 * sort key and passes GoodsData to showGoodsData. loadNewLottery posts a product id and hands the
 * returned BuyAgainData to openBuyAgain. Both bind an ActivityCallback to the caller's activity
 * and, on error, toast the exception message after the base handler runs.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.entry.BuyAgainData;
import com.jalverix.platform.entry.GoodsData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.DbRecodeActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class DbRecordPresenter extends BasePresenter<DbRecodeActivity> {
    /**
     * Takes the same parameters as the sale list request, pageIndex and orderBy, but posts them to
     * the userRecord endpoint with the fourth httpPost argument set to true.
     */
    public void loadUserRecord(final Activity activity, int pageIndex, String orderBy) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("orderBy", orderBy);
        RequestHelper.httpPost("http://api.platform.example:15022/appserver/yun/userRecord", activity, map, true, new ActivityCallback<BaseResponse<GoodsData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<GoodsData>> response) {
                GoodsData data = response.body().getData();

                getContext().showGoodsData(data);
            }

            @Override
            public void onError(Response<BaseResponse<GoodsData>> response) {
                super.onError(response);
                ToastUtils.show(activity, response.getException().getMessage());
            }
        });
    }

    /**
     * productId is a String here, unlike the int ids used elsewhere, and goes into the map
     * unchanged.
     */
    public void loadNewLottery(final Activity activity, String productId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        RequestHelper.httpPost("http://api.platform.example:15022/appserver/yun/newLottery", activity, map, true, new ActivityCallback<BaseResponse<BuyAgainData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<BuyAgainData>> response) {
                BuyAgainData data = response.body().getData();

                getContext().openBuyAgain(data);
            }

            @Override
            public void onError(Response<BaseResponse<BuyAgainData>> response) {
                super.onError(response);
                ToastUtils.show(activity, response.getException().getMessage());
            }
        });
    }

}
