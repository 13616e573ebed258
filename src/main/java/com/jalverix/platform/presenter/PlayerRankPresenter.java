/*
 * Fetches a ranking list of the given type for PlayerRankFragment and forwards only the list
 * inside PlayerData to showRankList; errors become a toast of the exception message after the base
 * onError runs.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.entry.PlayerData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.fragment.PlayerRankFragment;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

/**
 * 高手榜
 */

public class PlayerRankPresenter extends BasePresenter<PlayerRankFragment> {
    public void loadPlayerRank(final Activity context, int type){
        HashMap<String, Object> params = new HashMap<>();
        // The int type is the only form value sent; it is passed as-is with no mapping or
        // validation.
        params.put("type", type);
        RequestHelper.httpPost("http://server.example:15022/appserver/index/player", context, params, false, new ActivityCallback<BaseResponse<PlayerData>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<PlayerData>> response) {
                PlayerData data = response.body().getData();
                // The list is unwrapped here, so the fragment receives the list alone and never
                // sees the other PlayerData fields.
                getContext().showRankList(data.getList());
            }

            @Override
            public void onError(Response<BaseResponse<PlayerData>> response) {
                super.onError(response);
                ToastUtils.show(context, response.getException().getMessage());
            }
        });
    }
}
