/*
 * Loads the list of game server openings with no request body and hands the returned
 * OpenServerData to its fragment. On failure the base callback runs first, and then the exception
 * message is shown as a toast.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.entry.OpenServerData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.fragment.OpenServerFragment;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class OpenServerPresenter extends BasePresenter<OpenServerFragment> {
    public void loadOpenServers(final Activity context) {
        // The Activity is passed separately because this presenter's view is a fragment, while
        // ActivityCallback and the toast both take the Activity.
        RequestHelper.httpPost("http://server.example:15022/appserver/game/gameOpenServer", context, (Map) null, false, new ActivityCallback<BaseResponse<OpenServerData>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<OpenServerData>> response) {
                OpenServerData openServerData = response.body().getData();
                OpenServerPresenter.this.getContext().showData(openServerData);
            }

            @Override
            public void onError(Response<BaseResponse<OpenServerData>> response) {
                super.onError(response);
                ToastUtils.showToast(context, response.getException().getMessage());
            }
        });
    }
}
