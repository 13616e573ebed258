/*
 * Feeds the DB fragment with banner slides and a paged sale list. loadBanners posts with no
 * parameters and passes only the banner list to showBanners. loadSaleList posts pageIndex and
 * orderBy and hands the whole GoodsData to showGoods. Both use JsonCallback, which takes no
 * activity, and both toast the exception message after the base error handling.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.callback.JsonCallback;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.entry.GoodsBannerData;
import com.jalverix.platform.entry.GoodsData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.fragment.DBFragment;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class DbFragmentPresenter extends BasePresenter<DBFragment> {
    /**
     * 加载幻灯片
     */
    public void loadBanners(final Activity activity) {
        // null is passed as the parameter map, so this request carries no form fields of its own.
        RequestHelper.httpPost("http://api.platform.example:15022/appserver/yun/firstSlide", activity, null, false, new JsonCallback<BaseResponse<GoodsBannerData>>() {
            @Override
            public void onSuccess(Response<BaseResponse<GoodsBannerData>> response) {
                GoodsBannerData data = response.body().getData();
                getContext().showBanners(data.getList());
            }

            @Override
            public void onError(Response<BaseResponse<GoodsBannerData>> response) {
                super.onError(response);

                ToastUtils.show(activity, response.getException().getMessage());
            }
        });
    }

    public void loadSaleList(final Activity activity, int pageIndex, String orderBy) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        // orderBy is forwarded as given, with no check here, so the caller must supply a value the
        // endpoint accepts.
        map.put("orderBy", orderBy);
        RequestHelper.httpPost("http://api.platform.example:15022/appserver/yun/saleList", activity, map, false, new JsonCallback<BaseResponse<GoodsData>>() {
            @Override
            public void onSuccess(Response<BaseResponse<GoodsData>> response) {
                GoodsData data = response.body().getData();

                getContext().showGoods(data);
            }

            @Override
            public void onError(Response<BaseResponse<GoodsData>> response) {
                super.onError(response);
                ToastUtils.show(activity, response.getException().getMessage());
            }
        });
    }
}
