/*
 * Drives the game detail screen with three requests: fetching the game's details, sending a
 * praise, and saving a comment. Each posts a small map to its own endpoint. Details go back to
 * onGameChecked and praise state to onPraiseChanged, while a saved comment is announced with a
 * toast and a MessageEvent on the default EventBus. loadGameDetail and saveComment bind
 * ActivityCallback to the caller's activity, whereas praiseGame uses a plain JsonCallback. Every
 * error path runs the base handler and then toasts the exception message.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.callback.JsonCallback;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.entry.CheckGamesData;
import com.jalverix.platform.entry.MessageEvent;
import com.jalverix.platform.entry.PraiseData;
import com.jalverix.platform.entry.SimResponse;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.GameDetailActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class GameDetailPresenter extends BasePresenter<GameDetailActivity> {
    public void loadGameDetail(Activity activity, int gameId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("gameId", gameId);
        RequestHelper.httpPost("http://api.platform.example:15022/appserver/game/gameDetail", activity, map, false, new ActivityCallback<BaseResponse<CheckGamesData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<CheckGamesData>> response) {
                CheckGamesData data = response.body().getData();

                getContext().onGameChecked(data);
            }

            @Override
            public void onError(Response<BaseResponse<CheckGamesData>> response) {
                super.onError(response);
                ToastUtils.show(activity, response.getException().getMessage());
            }
        });
    }

    public void praiseGame(Activity activity, int gameId, String type) {
        HashMap<String, Object> map = new HashMap<>();

        map.put("gameId", gameId);
        // type is sent as given; which values the endpoint accepts is not checked here.
        map.put("type", type);
        RequestHelper.httpPost("http://api.platform.example:15022/appserver/game/praise", activity, map, true, new JsonCallback<BaseResponse<PraiseData>>() {
            @Override
            public void onSuccess(Response<BaseResponse<PraiseData>> response) {
                PraiseData data = response.body().getData();

                // The returned PraiseData, not the type that was sent, drives the view update, so
                // the screen shows what the endpoint reported after the call.
                getContext().onPraiseChanged(data);
            }

            @Override
            public void onError(Response<BaseResponse<PraiseData>> response) {
                super.onError(response);
                ToastUtils.show(activity, response.getException().getMessage());
            }
        });
    }

    public void saveComment(Activity activity, int gameId, float star, String content) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("gameId", gameId);
        // star is a float, so a fractional rating such as 3.5 is posted as it is.
        map.put("star", star);
        map.put("content", content);
        RequestHelper.httpPost("http://api.platform.example:15022/appserver/game/commentSave", activity, map, true, new ActivityCallback<BaseResponse<SimResponse>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<SimResponse>> response) {
                ToastUtils.show(activity, "添加评论成功");
                // Posting through EventBus lets any MessageEvent subscriber on the default bus
                // learn of the new comment without holding a reference to this presenter. The
                // event is built with the values 12, 0 and null.
                EventBus.getDefault().post(new MessageEvent(12, 0, null));
            }

            @Override
            public void onError(Response<BaseResponse<SimResponse>> response) {
                super.onError(response);
                ToastUtils.show(activity, response.getException().getMessage());
            }
        });
    }
}
