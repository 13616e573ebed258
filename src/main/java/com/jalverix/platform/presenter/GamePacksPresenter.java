/*
 * Supplies the game packs fragment with a paged pack list and a set of slide ads. loadPacks posts
 * pageIndex and passes the full GamePacksData to showPacks. loadSlideAds posts no parameters and
 * unwraps the list of SlideAd before calling showBanners. Both use JsonCallback, which takes no
 * activity, and toast the exception message after the base error handler.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.callback.JsonCallback;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.entry.GamePacksData;
import com.jalverix.platform.entry.SlideAd;
import com.jalverix.platform.entry.SlideAdData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.fragment.GamePacksFragment;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;

public class GamePacksPresenter extends BasePresenter<GamePacksFragment> {
    public void loadPacks(Activity activity, int pageIndex) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        // Pack paging goes to the index endpoint group, not the user group used for redeeming or
        // reserving packs.
        RequestHelper.httpPost("http://api.platform.example:15022/appserver/index/packList", activity, map, false, new JsonCallback<BaseResponse<GamePacksData>>() {
            @Override
            public void onSuccess(Response<BaseResponse<GamePacksData>> response) {
                GamePacksData data = response.body().getData();
                getContext().showPacks(data);
            }

            @Override
            public void onError(Response<BaseResponse<GamePacksData>> response) {
                super.onError(response);
                //错误信息
                ToastUtils.show(activity, response.getException().getMessage());
            }
        });
    }

    public void loadSlideAds(final Activity activity) {
        // With a null map, the request sends no form fields of its own.
        RequestHelper.httpPost("http://api.platform.example:15022/appserver/index/slidead", activity, null, false, new JsonCallback<BaseResponse<SlideAdData>>() {
            @Override
            public void onSuccess(Response<BaseResponse<SlideAdData>> response) {
                // Only the list inside SlideAdData reaches the fragment; any other fields of the
                // wrapper are dropped here.
                List<SlideAd> list = response.body().getData().getList();
                getContext().showBanners(list);
            }

            @Override
            public void onError(Response<BaseResponse<SlideAdData>> response) {
                super.onError(response);
                ToastUtils.show(activity, response.getException().getMessage());
            }
        });
    }
}
