/*
 * Sends gift-pack and game-detail requests for the fragment attached through BasePresenter, and
 * hands each decoded result back to it. Each public method builds a HashMap of form values, posts
 * it with RequestHelper.httpPost to one fixed endpoint, and supplies an ActivityCallback bound to
 * the calling Activity. On success, the body's data object goes to a matching fragment method:
 * showData, onDeleteSuccess or onGameChecked. On failure, the base onError runs first and then the
 * exception message is shown as a toast. The presenter keeps no fields, so each call stands on its
 * own.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.entry.AlreadyPacksData;
import com.jalverix.platform.entry.CheckGamesData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.fragment.PacksFragment;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class PacksPresenter extends BasePresenter<PacksFragment> {

    /**
     * 获取已领礼包
     */
    public void loadGamePacks(final Activity context, String type, int pageIndex){
        HashMap<String, Object> params = new HashMap<>();
        // pageIndex is sent unchanged; nothing here checks its range, so paging limits are left to
        // the caller and the server.
        params.put("pageIndex", pageIndex);
        params.put("type", type);
        RequestHelper.httpPost("http://server.example:15022/appserver/user/gamePackList", context, params, true, new ActivityCallback<BaseResponse<AlreadyPacksData>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<AlreadyPacksData>> response) {
                // loadGamePacks and loadUserPacks both deliver an AlreadyPacksData to the same
                // showData, so the fragment cannot tell from the callback which request produced
                // it.
                AlreadyPacksData data = response.body().getData();
                PacksPresenter.this.getContext().showData(data);
            }

            @Override
            public void onError(Response<BaseResponse<AlreadyPacksData>> response) {
                // super.onError runs before the toast so that ActivityCallback's own error
                // handling is not skipped; the message comes from the exception okgo attached to
                // the failed response.
                super.onError(response);
                ToastUtils.show(context, response.getException().getMessage());
            }
        });
    }

    /**
     * 获取更多激活码
     */
    public void loadUserPacks(final Activity context, int id, int pageIndex){
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        // This list is keyed by the game id instead of the type string used by loadGamePacks.
        params.put("gameId", id);
        RequestHelper.httpPost("http://server.example:15022/appserver/game/userPackList", context, params, true, new ActivityCallback<BaseResponse<AlreadyPacksData>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<AlreadyPacksData>> response) {
                AlreadyPacksData data = response.body().getData();
                PacksPresenter.this.getContext().showData(data);
            }

            @Override
            public void onError(Response<BaseResponse<AlreadyPacksData>> response) {
                super.onError(response);
                ToastUtils.show(context, response.getException().getMessage());
            }
        });
    }


    /**
     * 删除掉已领的礼包
     */
    public void deletePack(final Activity context, String type, int pageIndex, int id){
        HashMap<String, Object> params = new HashMap<>();
        // The page index and type are sent along with the pack id, even though the success path
        // reads nothing from the response.
        params.put("pageIndex", pageIndex);
        params.put("id", id);
        params.put("type", type);
        // The raw BaseResponse type is used because no payload is read back; success only tells
        // the fragment through onDeleteSuccess.
        RequestHelper.httpPost("http://server.example:15022/appserver/user/gamePackDelete", context, params, true, new ActivityCallback<BaseResponse>(context) {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                PacksPresenter.this.getContext().onDeleteSuccess();
            }

            @Override
            public void onError(Response<BaseResponse> response) {
                super.onError(response);
                ToastUtils.show(context, response.getException().getMessage());
            }
        });
    }

    /**
     * 获取游戏详情
     */
    public void loadGameDetail(final Activity context, int id){
        HashMap<String, Object> params = new HashMap<>();
        params.put("gameId", id);
        // Unlike the three list requests above, this one passes false as RequestHelper's fourth
        // argument.
        RequestHelper.httpPost("http://server.example:15022/appserver/game/gameDetail", context, params, false, new ActivityCallback<BaseResponse<CheckGamesData>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<CheckGamesData>> response) {
                CheckGamesData data = response.body().getData();
                PacksPresenter.this.getContext().onGameChecked(data);
            }

            @Override
            public void onError(Response<BaseResponse<CheckGamesData>> response) {
                super.onError(response);
                ToastUtils.show(context, response.getException().getMessage());
            }
        });
    }

}
