/*
 * Fetches the user's saved addresses for AddressListActivity. loadAddresses posts a request with
 * no parameters and, on success, hands the decoded AddressData to the activity's showAddresses; on
 * failure the exception message is shown as a toast.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.entry.AddressData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.AddressListActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class AddressListPresenter extends BasePresenter<AddressListActivity> {

    public void loadAddresses(Activity act){
        String url = "http://server.gamehub.example:15022/appserver/user/harvestAddress";
        // The null map is cast to Map<String, Object> so that the map-taking httpPost overload is
        // chosen; no parameters are supplied for this request.
        RequestHelper.httpPost(url, act, (Map<String, Object>) null, true, new ActivityCallback<BaseResponse<AddressData>>(act) {
            @Override
            public void onSuccess(Response<BaseResponse<AddressData>> response) {
                AddressData addressData = response.body().getData();
                getContext().showAddresses(addressData);
            }

            @Override
            public void onError(Response<BaseResponse<AddressData>> response) {
                // The base ActivityCallback error handling runs before the toast.
                super.onError(response);
                ToastUtils.show(act, response.getException().getMessage());
            }
        });
    }
}
