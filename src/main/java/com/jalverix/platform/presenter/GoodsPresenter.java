/*
 * Loads one lucky-draw period's data from the server and passes each result to the GoodsActivity
 * this presenter is attached to. The screen calls loadShoppingCart for a period on sale, or
 * loadLotteryDetail and requestNewLottery for a drawn period and the product's newest one, then
 * loadPurchaseHistory and loadMyLuckyCode. Each request posts a small parameter map through
 * RequestHelper and handles the reply in an ActivityCallback bound to the same activity. On
 * success the payload goes to one screen method. On error the base handling runs first, then the
 * exception's message is toasted. The two period requests share withSystemTime, which attaches the
 * server's clock to the period before the screen sees it.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.entry.BuyAgainData;
import com.jalverix.platform.entry.GoodsData;
import com.jalverix.platform.entry.GoodsIncomeData;
import com.jalverix.platform.entry.GoodsInfo;
import com.jalverix.platform.entry.LuckyCodeData;
import com.jalverix.platform.network.ApiUrls;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.GoodsActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * One period of the lucky draw: its current state, its detail once drawn, the product's newest
 * period, the purchase records and the signed-in user's codes.
 */
public class GoodsPresenter extends BasePresenter<GoodsActivity> {

    /**
     * The current state of a period on sale (the cart's endpoint answers for the periods it is
     * given).
     */
    public void loadShoppingCart(final Activity activity, int lotteryId) {
        Map<String, Object> params = new HashMap<>();
        // Here the id is sent as a string, while the other requests in this class put the int
        // itself into the map.
        params.put("lotteryId", String.valueOf(lotteryId));
        RequestHelper.httpPost(ApiUrls.shoppingCartUrl, activity, params, false, new ActivityCallback<BaseResponse<GoodsData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<GoodsData>> response) {
                GoodsData data = response.body().getData();
                // getContext() is the attached GoodsActivity, so the payload goes straight to the
                // screen with no copy or filtering.
                GoodsPresenter.this.getContext().showGoods(data);
            }

            @Override
            public void onError(Response<BaseResponse<GoodsData>> response) {
                // The callback's own error handling runs before the toast, so whatever it does for
                // the activity still happens.
                super.onError(response);
                ToastUtils.showToast(activity, response.getException().getMessage());
            }
        });
    }

    /**
     * Fetches a drawn period's detail. The reply wraps the period with the server's time, and
     * withSystemTime unpacks both.
     */
    public void loadLotteryDetail(final Activity activity, int lotteryId) {
        Map<String, Object> params = new HashMap<>();
        params.put("lotteryId", lotteryId);
        RequestHelper.httpPost(ApiUrls.lotteryDetailUrl, activity, params, false, new ActivityCallback<BaseResponse<BuyAgainData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<BuyAgainData>> response) {
                // The screen gets a GoodsInfo rather than the wrapper, already carrying the
                // server's time.
                GoodsPresenter.this.getContext().onGoodsInfoLoaded(withSystemTime(response.body().getData()));
            }

            @Override
            public void onError(Response<BaseResponse<BuyAgainData>> response) {
                super.onError(response);
                ToastUtils.showToast(activity, response.getException().getMessage());
            }
        });
    }

    /**
     * The product's newest period.
     */
    public void requestNewLottery(final Activity activity, String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        RequestHelper.httpPost(ApiUrls.newLotteryUrl, activity, params, false, new ActivityCallback<BaseResponse<BuyAgainData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<BuyAgainData>> response) {
                // Same unpacking as loadLotteryDetail, but the result goes to onLotteryInfoLoaded,
                // so the screen can tell the newest period from the shown one.
                GoodsPresenter.this.getContext().onLotteryInfoLoaded(withSystemTime(response.body().getData()));
            }

            @Override
            public void onError(Response<BaseResponse<BuyAgainData>> response) {
                super.onError(response);
                ToastUtils.showToast(activity, response.getException().getMessage());
            }
        });
    }

    /**
     * pageIndex is passed as given, so the screen chooses the page and adds each loaded page to
     * its own list.
     */
    public void loadPurchaseHistory(final Activity activity, int pageIndex, int lotteryId) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        params.put("lotteryId", lotteryId);
        RequestHelper.httpPost(ApiUrls.purchaseHistoryListUrl, activity, params, false, new ActivityCallback<BaseResponse<GoodsIncomeData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<GoodsIncomeData>> response) {
                GoodsIncomeData data = response.body().getData();
                GoodsPresenter.this.getContext().showRecords(data);
            }

            @Override
            public void onError(Response<BaseResponse<GoodsIncomeData>> response) {
                super.onError(response);
                ToastUtils.showToast(activity, response.getException().getMessage());
            }
        });
    }

    /**
     * The signed-in user's codes in this period.
     */
    public void loadMyLuckyCode(final Activity activity, int lotteryId) {
        Map<String, Object> params = new HashMap<>();
        params.put("lotteryId", lotteryId);
        // This is the only request in this class that passes true as the fourth argument, the one
        // that asks for the signed-in user's own data.
        RequestHelper.httpPost(ApiUrls.myLuckyCodeUrl, activity, params, true, new ActivityCallback<BaseResponse<LuckyCodeData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<LuckyCodeData>> response) {
                LuckyCodeData data = response.body().getData();
                // Only the list of codes reaches the screen; the rest of LuckyCodeData is dropped.
                GoodsPresenter.this.getContext().showLuckyCodes(data.getList());
            }

            @Override
            public void onError(Response<BaseResponse<LuckyCodeData>> response) {
                super.onError(response);
                ToastUtils.showToast(activity, response.getException().getMessage());
            }
        });
    }

    /**
     * The period, stamped with the server's time, which its countdown runs from.
     */
    private static GoodsInfo withSystemTime(BuyAgainData data) {
        // The detail object from the reply is changed in place and returned, not copied. A null
        // detail would fail on the next line.
        GoodsInfo goodsInfo = data.getDetail();
        goodsInfo.setSystemTime(data.getSystemTime());
        return goodsInfo;
    }
}
