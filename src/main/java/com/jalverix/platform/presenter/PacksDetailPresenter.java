/*
 * Loads the pack detail for one game and hands the returned GamePacksData to the detail screen. On
 * failure it shows the exception message as a toast.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.entry.GamePacksData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.PacksDetailActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class PacksDetailPresenter extends BasePresenter<PacksDetailActivity> {
    /**
     * Despite its name, mPager is sent as the gameId, so callers must pass a game id here, not a
     * page number.
     */
    public void loadPacksDetail(final Activity activity, int mPager) {
        Map<String, Object> object = new HashMap<>();
        object.put("gameId", mPager);
        RequestHelper.httpPost("http://server.example:15022/appserver/index/packListDetail", activity, object, false, new ActivityCallback<BaseResponse<GamePacksData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<GamePacksData>> response) {
                GamePacksData data = response.body().getData();
                // Unlike the fragment presenter's showData call, showPacks is not wrapped in a try
                // block, so an exception thrown in it propagates out of onSuccess.
                PacksDetailPresenter.this.getContext().showPacks(data);
            }

            @Override
            public void onError(Response<BaseResponse<GamePacksData>> response) {
                super.onError(response);
                ToastUtils.showToast(activity, response.getException().getMessage());
            }
        });
    }

}
