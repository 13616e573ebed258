/*
 * Loads one page of the user's lottery records for WinningRecordActivity. It sends pageIndex and
 * passes the returned GoodsData to showRecords, or toasts the exception message on failure.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.entry.GoodsData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.WinningRecordActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class WinningRecordPresenter extends BasePresenter<WinningRecordActivity> {

    public void loadLotteryRecords(Activity act,int pageIndex){
        String url = "http://server.gamehub.example:15022/appserver/yun/myLottery";
        // The map is created with initial capacity 1 for its single pageIndex entry.
        HashMap<String,Object> params = new HashMap<>(1);
        // pageIndex is sent unchecked; paging bounds are not enforced in this presenter.
        params.put("pageIndex",pageIndex);
        RequestHelper.httpPost(url, act, params, true, new ActivityCallback<BaseResponse<GoodsData>>(act) {
            @Override
            public void onSuccess(Response<BaseResponse<GoodsData>> response) {
                GoodsData goodsData = response.body().getData();
                getContext().showRecords(goodsData);
            }

            @Override
            public void onError(Response<BaseResponse<GoodsData>> response) {
                super.onError(response);
                // The base onError handling runs before the toast.
                ToastUtils.show(act, response.getException().getMessage());
            }
        });
    }
}
