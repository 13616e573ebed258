/*
 * Loads the list of tradable games for CheckGameActivity with one parameterless request, then
 * passes the TradeGameData result to onGamesLoaded or toasts the error message.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.entry.TradeGameData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.CheckGameActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class CheckGamePresenter extends BasePresenter<CheckGameActivity> {
    public void loadTradingGames(Activity act){
        String url = "http://server.gamehub.example:15022/appserver/trading/tradingGameList";
        // A null map cast to Map<String, Object> picks the map overload of httpPost; the flag
        // argument is false here.
        RequestHelper.httpPost(url, act, (Map<String, Object>) null, false,new ActivityCallback<BaseResponse<TradeGameData>>(act) {
            @Override
            public void onSuccess(Response<BaseResponse<TradeGameData>> response) {
                TradeGameData tradeGameData = response.body().getData();
                // The activity receives the payload as decoded; this presenter does no filtering.
                getContext().onGamesLoaded(tradeGameData);
            }

            @Override
            public void onError(Response<BaseResponse<TradeGameData>> response) {
                super.onError(response);
                ToastUtils.show(act,response.getException().getMessage());
            }
        });
    }
}
