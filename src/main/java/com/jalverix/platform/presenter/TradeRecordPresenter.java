/*
 * Feeds the trade record fragment with the user's sell, buy and attention lists, and handles
 * deleting a sale. The three list loads post a page index, with the sell list also passing a
 * states value. Each load routes the unwrapped TradeSaleData to either showSaleData or
 * showTradingData. deleteSale posts the id of the given TradeInfo and hands that same object back
 * through onDeleteSuccess. Each failure runs the base handling and shows the exception message as
 * a short toast.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.entry.SimResponse;
import com.jalverix.platform.entry.TradeInfo;
import com.jalverix.platform.entry.TradeSaleData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.fragment.TradeRecodeFragment;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class TradeRecordPresenter extends BasePresenter<TradeRecodeFragment> {
    /**
     * states is sent to the server and also captured by the callback, so the value that filters
     * the list also picks the display method.
     */
    public void loadSellList(Activity activity, int pageIndex, int states) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        params.put("states", states);
        RequestHelper.httpPost("http://server.example:15022/appserver/trading/tradingSellList", activity, params, true, new ActivityCallback<BaseResponse<TradeSaleData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<TradeSaleData>> response) {
                TradeSaleData data = response.body().getData();
                // states picks the view method: 0 goes to showSaleData, and any other value, for
                // example 1, goes to showTradingData, the same method the buy and attention lists
                // use.
                if (states == 0) {
                    TradeRecordPresenter.this.getContext().showSaleData(data);
                } else {
                    TradeRecordPresenter.this.getContext().showTradingData(data);
                }
            }

            @Override
            public void onError(Response<BaseResponse<TradeSaleData>> response) {
                super.onError(response);
                ToastUtils.showShort(activity, response.getException().getMessage());
            }
        });
    }

    public void loadBuyList(Activity activity, int pageIndex) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        RequestHelper.httpPost("http://server.example:15022/appserver/trading/tradingBuyList", activity, params, true, new ActivityCallback<BaseResponse<TradeSaleData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<TradeSaleData>> response) {
                TradeSaleData data = response.body().getData();
                // Buy results use showTradingData, the same entry point as sell lists with a
                // non-zero states.
                TradeRecordPresenter.this.getContext().showTradingData(data);
            }

            @Override
            public void onError(Response<BaseResponse<TradeSaleData>> response) {
                super.onError(response);
                ToastUtils.showShort(activity, response.getException().getMessage());
            }
        });
    }

    public void loadAttentionList(Activity activity, int pageIndex) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        RequestHelper.httpPost("http://server.example:15022/appserver/trading/tradingAttentionList", activity, params, true, new ActivityCallback<BaseResponse<TradeSaleData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<TradeSaleData>> response) {
                TradeSaleData data = response.body().getData();
                // Attention results also go to showTradingData, so from this call alone the
                // fragment cannot tell which list arrived.
                TradeRecordPresenter.this.getContext().showTradingData(data);
            }

            @Override
            public void onError(Response<BaseResponse<TradeSaleData>> response) {
                super.onError(response);
                ToastUtils.showShort(activity, response.getException().getMessage());
            }
        });
    }

    /**
     * The whole TradeInfo is taken, not just its id, so the same object can be returned to the
     * view on success.
     */
    public void deleteSale(Activity activity, TradeInfo info) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", info.getId());
        RequestHelper.httpPost("http://server.example:15022/appserver/trading/tradingGameSellDelete", activity, params, true, new ActivityCallback<BaseResponse<SimResponse>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<SimResponse>> response) {
                // The view receives the caller's info object rather than anything from the
                // response body.
                TradeRecordPresenter.this.getContext().onDeleteSuccess(info);
            }

            @Override
            public void onError(Response<BaseResponse<SimResponse>> response) {
                super.onError(response);
                ToastUtils.showShort(activity, response.getException().getMessage());
            }
        });
    }

}
