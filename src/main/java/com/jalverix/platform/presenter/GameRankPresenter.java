/*
 * Loads ranked games for one ranking type and shows them on the rank fragment. The type is posted
 * alone, and the list inside GamesInfo goes to showRankGames. On error the base handler runs
 * before the exception message is toasted.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.entry.GamesInfo;
import com.jalverix.platform.ui.fragment.GameRankFragment;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class GameRankPresenter extends BasePresenter<GameRankFragment> {
    public void loadPlayers(final Activity activity, int type) {
        HashMap<String,Object> map = new HashMap<>();
        // type is sent as an int with no range check, so the caller alone decides which ranking is
        // requested.
        map.put("type",type);
        RequestHelper.httpPost("http://api.platform.example:15022/appserver/game/player", activity, map,false, new ActivityCallback<BaseResponse<GamesInfo>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<GamesInfo>> response) {
                GamesInfo data = response.body().getData();
                getContext().showRankGames(data.getList());
            }

            @Override
            public void onError(Response<BaseResponse<GamesInfo>> response) {
                super.onError(response);
                ToastUtils.show(activity,response.getException().getMessage());
            }
        });
    }
}
