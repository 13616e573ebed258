/*
 * Backs SearchActivity with seven lookups: game search, keyword lists, hot pack lists, search
 * suggestions, pack search, and per-game detail and pack detail. Each method posts a small form
 * through RequestHelper.httpPost and forwards the decoded data object to a dedicated activity
 * method, so the activity decides how each result type is shown. Four methods use a plain
 * JsonCallback and three use an ActivityCallback bound to the Activity. Every one of them toasts
 * the exception message on failure after the base onError. The packList endpoint serves both the
 * ordered list and keyword search, told apart only by whether orderBy or keyword is sent.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.callback.JsonCallback;
import com.jalverix.platform.entry.CheckGamesData;
import com.jalverix.platform.entry.GamePacksData;
import com.jalverix.platform.entry.KeywordsData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.entry.GamesInfo;
import com.jalverix.platform.ui.activity.SearchActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class SearchPresenter extends BasePresenter<SearchActivity> {

    /**
     * 搜索游戏
     */
    public void searchGames(final Activity context, String key) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", key);
        // Results from game/search go to showGames, while the same GamesInfo type from game/think
        // in thinkGames goes to fetchGameDetails.
        RequestHelper.httpPost("http://server.example:15022/appserver/game/search", context, params, false, new ActivityCallback<BaseResponse<GamesInfo>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<GamesInfo>> response) {
                GamesInfo data = response.body().getData();
                getContext().showGames(data);
            }

            @Override
            public void onError(Response<BaseResponse<GamesInfo>> response) {
                super.onError(response);
                ToastUtils.show(context, response.getException().getMessage());
            }
        });
    }

    /**
     * 关键字
     */
    public void loadKeywords(final Activity context, int type) {
        HashMap<String, Object> params = new HashMap<>();
        // The int type is the only value sent; the KeywordsData it selects is passed whole to
        // showKeywords.
        params.put("type", type);
        RequestHelper.httpPost("http://server.example:15022/appserver/game/keyword", context, params, false, new ActivityCallback<BaseResponse<KeywordsData>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<KeywordsData>> response) {
                KeywordsData data = response.body().getData();
                getContext().showKeywords(data);
            }

            @Override
            public void onError(Response<BaseResponse<KeywordsData>> response) {
                super.onError(response);
                ToastUtils.show(context, response.getException().getMessage());
            }
        });
    }

    /**
     * 获取激活码列表
     */
    public void loadPacks(final Activity context, int pageIndex, String orderBy) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        params.put("orderBy", orderBy);
        // loadPacks and searchPacks call the same packList endpoint; this one sends orderBy and
        // routes to showHotPacks, while searchPacks sends keyword and routes to fetchPackGames.
        RequestHelper.httpPost("http://server.example:15022/appserver/index/packList", context, params, false, new JsonCallback<BaseResponse<GamePacksData>>() {
            @Override
            public void onSuccess(Response<BaseResponse<GamePacksData>> response) {
                GamePacksData data = response.body().getData();
                getContext().showHotPacks(data);
            }

            @Override
            public void onError(Response<BaseResponse<GamePacksData>> response) {
                super.onError(response);
                ToastUtils.show(context, response.getException().getMessage());
            }
        });
    }

    /**
     * 想游戏
     */
    public void thinkGames(final Activity context, String key) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", key);
        // The JsonCallback here takes no Activity, yet context is still used for the error toast,
        // which is why the parameter is final.
        RequestHelper.httpPost("http://server.example:15022/appserver/game/think", context, params, false, new JsonCallback<BaseResponse<GamesInfo>>() {
            @Override
            public void onSuccess(Response<BaseResponse<GamesInfo>> response) {
                GamesInfo data = response.body().getData();
                getContext().fetchGameDetails(data);
            }

            @Override
            public void onError(Response<BaseResponse<GamesInfo>> response) {
                super.onError(response);
                ToastUtils.show(context, response.getException().getMessage());
            }
        });
    }

    /**
     * 搜索激活码
     */
    public void searchPacks(final Activity context, int pageIndex, String key) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        params.put("keyword", key);
        // Same endpoint as loadPacks, but with keyword in place of orderBy and an ActivityCallback
        // in place of a JsonCallback.
        RequestHelper.httpPost("http://server.example:15022/appserver/index/packList", context, params, false, new ActivityCallback<BaseResponse<GamePacksData>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<GamePacksData>> response) {
                GamePacksData data = response.body().getData();
                getContext().fetchPackGames(data);
            }

            @Override
            public void onError(Response<BaseResponse<GamePacksData>> response) {
                super.onError(response);
                ToastUtils.show(context, response.getException().getMessage());
            }
        });
    }

    /**
     * 游戏详情
     */
    public void loadPackGameDetail(final Activity context, int gameId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        // Same gameDetail endpoint and gameId parameter as PacksPresenter.loadGameDetail, here
        // with a JsonCallback instead of an ActivityCallback.
        RequestHelper.httpPost("http://server.example:15022/appserver/game/gameDetail", context, params, false, new JsonCallback<BaseResponse<CheckGamesData>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CheckGamesData>> response) {
                CheckGamesData data = response.body().getData();
                getContext().onGameChecked(data);
            }

            @Override
            public void onError(Response<BaseResponse<CheckGamesData>> response) {
                super.onError(response);
                ToastUtils.show(context, response.getException().getMessage());
            }
        });
    }

    /**
     * 获取游戏的激活码详情
     */
    public void loadPacksDetail(final Activity context, int gameId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        // packListDetail is asked for a single gameId and returns GamePacksData, which goes to
        // showPackResults rather than to either of the pack-list handlers above.
        RequestHelper.httpPost("http://server.example:15022/appserver/index/packListDetail", context, params, false, new JsonCallback<BaseResponse<GamePacksData>>() {
            @Override
            public void onSuccess(Response<BaseResponse<GamePacksData>> response) {
                GamePacksData data = response.body().getData();
                getContext().showPackResults(data);
            }

            @Override
            public void onError(Response<BaseResponse<GamePacksData>> response) {
                super.onError(response);
                ToastUtils.show(context, response.getException().getMessage());
            }
        });
    }
}
