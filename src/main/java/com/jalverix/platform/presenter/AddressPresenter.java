/*
 * Sends address create, update and delete requests for the edit-address screen as form maps posted
 * through RequestHelper. All three methods follow one pattern. Each builds a HashMap of fields,
 * posts it with an ActivityCallback bound to the caller's activity, and closes the screen via
 * getContext().finish() on success. On error each runs the base handling and then toasts the
 * exception message. Nothing is kept between calls, so each request stands alone.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.entry.SimResponse;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.EditAddressActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class AddressPresenter extends BasePresenter<EditAddressActivity> {
    /**
     * The field keys here must match what the endpoint reads, and used goes into the map as a
     * boolean value, not a string.
     */
    public void saveAddress(Activity activity, String address, String city, String cityCode, String mobile, String name, boolean used) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("address", address);
        map.put("city", city);
        map.put("cityCode", cityCode);
        map.put("mobile", mobile);
        map.put("name", name);
        map.put("used", used);
        RequestHelper.httpPost("http://api.platform.example:15022/appserver/user/harvestAddressSet", activity, map, true, new ActivityCallback<BaseResponse<SimResponse>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<SimResponse>> response) {
                // Closing the screen is the only success action; the response body is not read.
                getContext().finish();
            }

            @Override
            public void onError(Response<BaseResponse<SimResponse>> response) {
                // The base error handling runs first, and only then is the exception message shown
                // as a toast.
                super.onError(response);
                ToastUtils.show(activity, response.getException().getMessage());
            }
        });
    }

    /**
     * Same payload as saveAddress plus id, which picks the address record to overwrite.
     */
    public void updateAddress(Activity activity, String id, String address, String city, String cityCode, String mobile, String name, boolean used) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("address", address);
        map.put("city", city);
        map.put("cityCode", cityCode);
        map.put("mobile", mobile);
        map.put("name", name);
        map.put("used", used);
        RequestHelper.httpPost("http://api.platform.example:15022/appserver/user/harvestAddressUpdate", activity, map, true, new ActivityCallback<BaseResponse<SimResponse>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<SimResponse>> response) {
                getContext().finish();
            }

            @Override
            public void onError(Response<BaseResponse<SimResponse>> response) {
                super.onError(response);
                ToastUtils.show(activity, response.getException().getMessage());
            }
        });
    }

    /**
     * Only the address id is sent, and under the key adId rather than id as in updateAddress.
     */
    public void deleteAddress(Activity activity,String adId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("adId", adId);
        RequestHelper.httpPost("http://api.platform.example:15022/appserver/user/harvestAddressDelete", activity, map, true, new ActivityCallback<BaseResponse<SimResponse>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<SimResponse>> response) {
                getContext().finish();
            }

            @Override
            public void onError(Response<BaseResponse<SimResponse>> response) {
                super.onError(response);
                ToastUtils.show(activity, response.getException().getMessage());
            }
        });
    }
}
