/*
 * Loads the pack list for one game into AllPacksFragment. loadPacks sends the game id as its only
 * parameter and passes the returned GamePacksData to showPacks, or toasts the error message.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.entry.GamePacksData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.fragment.AllPacksFragment;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class AllPacksPresenter extends BasePresenter<AllPacksFragment> {

    public void loadPacks(Activity act,int gameId){
        String url = "http://server.gamehub.example:15022/appserver/index/packListDetail";
        HashMap<String,Object> params = new HashMap<>();
        // gameId is autoboxed to Integer and sent as is; nothing here checks its range, so 0 or a
        // negative id reaches the server unchanged.
        params.put("gameId",gameId);
        RequestHelper.httpPost(url, act, params, false, new ActivityCallback<BaseResponse<GamePacksData>>(act) {
            @Override
            public void onSuccess(Response<BaseResponse<GamePacksData>> response) {
                GamePacksData gamePackData = response.body().getData();
                // getContext() supplies the fragment this presenter serves, typed by
                // BasePresenter's parameter, and that fragment offers showPacks.
                getContext().showPacks(gamePackData);
            }

            @Override
            public void onError(Response<BaseResponse<GamePacksData>> response) {
                super.onError(response);
                ToastUtils.show(act,response.getException().getMessage());
            }
        });
    }
}
