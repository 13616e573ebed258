/*
 * Feeds the profile fragment from two separate server reads, one for president data and one for
 * income detail, each posted with no body. The two requests are independent and may finish in
 * either order; each calls its own update method on the fragment. Both use the plain JsonCallback,
 * so failures go only to the base class handler and no toast is shown here.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.JsonCallback;
import com.jalverix.platform.entry.IncomeDetailData;
import com.jalverix.platform.entry.PresidentData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.fragment.MeFragment;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class MePresenter extends BasePresenter<MeFragment> {
    public void loadPresident(final Activity context) {
        RequestHelper.httpPost("http://server.example:15022/appserver/user/president", context, (Map) null, true, new JsonCallback<BaseResponse<PresidentData>>() {
            @Override
            public void onSuccess(Response<BaseResponse<PresidentData>> response) {
                PresidentData presidentData = response.body().getData();
                // The data goes to the fragment as it is, null included.
                MePresenter.this.getContext().updatePresident(presidentData);
            }

            @Override
            public void onError(Response<BaseResponse<PresidentData>> response) {
                super.onError(response);
            }
        });

    }

    public void loadIncomeDetail(final Activity context) {
        RequestHelper.httpPost("http://server.example:15022/appserver/user/incomeDetail", context, (Map) null, true, new JsonCallback<BaseResponse<IncomeDetailData>>() {
            @Override
            public void onSuccess(Response<BaseResponse<IncomeDetailData>> response) {
                IncomeDetailData incomeData = response.body().getData();
                // As with the president call, the income data is handed over as it is.
                MePresenter.this.getContext().updateIncome(incomeData);
            }

            @Override
            public void onError(Response<BaseResponse<IncomeDetailData>> response) {
                super.onError(response);
            }
        });
    }
}
