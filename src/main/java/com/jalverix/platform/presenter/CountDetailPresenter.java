/*
 * Fetches the recent-join list for one item and shows it on the count-detail screen. The id is
 * posted in a single-entry map. On success only the list inside LastJoinData reaches
 * showLastJoins, and on error the base handler runs before the exception message is toasted.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.entry.LastJoinData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.CountDetailActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class CountDetailPresenter extends BasePresenter<CountDetailActivity> {
    public void loadLastJoin(Activity activity, int id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestHelper.httpPost("http://api.platform.example:15022/appserver/yun/lastFiftyList", activity, map, false, new ActivityCallback<BaseResponse<LastJoinData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<LastJoinData>> response) {
                LastJoinData data = response.body().getData();
                // The wrapper is unwrapped with getList() here, so the screen gets the list alone.
                getContext().showLastJoins(data.getList());
            }

            @Override
            public void onError(Response<BaseResponse<LastJoinData>> response) {
                super.onError(response);
                ToastUtils.show(activity, response.getException().getMessage());
            }
        });
    }
}
