/*
 * Loads one page of trade listings into TabSaleFragment. loadTradeSales posts the page index and
 * hands the unwrapped TradeSaleData to showTradeData on success. On failure it runs the base error
 * handling before showing the exception message as a short toast.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.JsonCallback;
import com.jalverix.platform.entry.TradeSaleData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.fragment.TabSaleFragment;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class TabSalePresenter extends BasePresenter<TabSaleFragment> {

    public void loadTradeSales(Activity activity, int pageIndex) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        // SaleAccountPresenter2 and TradingCenterPresenter send the same request with the same
        // page parameter; only the receiving view differs.
        RequestHelper.httpPost("http://server.example:15022/appserver/trading/tradingGameIndex", activity, params, false, new JsonCallback<BaseResponse<TradeSaleData>>() {
            @Override
            public void onSuccess(Response<BaseResponse<TradeSaleData>> response) {
                TradeSaleData data = response.body().getData();
                // The fragment receives the whole data object and does its own display of the
                // page.
                TabSalePresenter.this.getContext().showTradeData(data);
            }

            @Override
            public void onError(Response<BaseResponse<TradeSaleData>> response) {
                super.onError(response);
                ToastUtils.showShort(activity, response.getException().getMessage());
            }
        });
    }

}
