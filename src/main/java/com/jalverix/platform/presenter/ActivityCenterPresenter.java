/*
 * Fetches one page of the activity message list and hands it to the activity-center screen.
 * loadMessages sends the page number as the only request parameter. The callback unwraps the data
 * object from the response body and passes it to the bound view through showActivityData. A
 * failure runs the base error handling first and then shows the exception message as a short
 * toast.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.entry.ActivityData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.ActivityCenterActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class ActivityCenterPresenter extends BasePresenter<ActivityCenterActivity> {

    /**
     * pageIndex is sent as given; no range check is made here.
     */
    public void loadMessages(Activity activity, int pageIndex) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        RequestHelper.httpPost("http://server.example:15022/appserver/index/upMessageList", activity, params, false, new ActivityCallback<BaseResponse<ActivityData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<ActivityData>> response) {
                ActivityData data = response.body().getData();
                ActivityCenterPresenter.this.getContext().showActivityData(data);
            }

            @Override
            public void onError(Response<BaseResponse<ActivityData>> response) {
                // The base handling runs before the toast, so whatever it does is not skipped by
                // the message display.
                super.onError(response);
                ToastUtils.showShort(activity, response.getException().getMessage());
            }
        });
    }
}
