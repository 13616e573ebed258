/*
 * Requests one page of the user's not-pack list for a given game and gives the returned
 * GamePacksData to the packs fragment. The display call is wrapped so that an exception thrown
 * while the fragment shows the data is printed and swallowed. It does not escape onSuccess, and
 * the error toast path is not taken for it.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.entry.GamePacksData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.fragment.PacksDetailFragment;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class PacksDetailFragmentPresenter extends BasePresenter<PacksDetailFragment> {
    public void loadNotPackList(final Activity activity, int mPageIndex, int id) {
        Map<String, Object> object = new HashMap<>();
        object.put("pageIndex", mPageIndex);
        // The game id and the page index travel together, so when switching games the caller must
        // reset the page index itself.
        object.put("gameId", id);
        RequestHelper.httpPost("http://server.example:15022/appserver/game/userNotPackList", activity, object, true, new ActivityCallback<BaseResponse<GamePacksData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<GamePacksData>> response) {
                GamePacksData gamePacksData = response.body().getData();
                try {
                    PacksDetailFragmentPresenter.this.getContext().showData(gamePacksData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<BaseResponse<GamePacksData>> response) {
                super.onError(response);
                ToastUtils.showToast(activity, response.getException().getMessage());
            }
        });
    }
}
