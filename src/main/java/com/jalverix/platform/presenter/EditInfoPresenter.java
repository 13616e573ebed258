/*
 * Submits the user's edited profile fields and, on success, stores the returned user and closes
 * the screen. All seven values go into one map posted to the update endpoint. Errors are toasted
 * after the base handler runs.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.entry.UserData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.EditInfoActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class EditInfoPresenter extends BasePresenter<EditInfoActivity> {
    /**
     * Every argument is put into the map as given, and the key nikename is sent as written, so
     * renaming the Java parameter must not change the key.
     */
    public void updateUserInfo(final Activity activity, String alipay, String gender, String name, String mobile, String idCardNumber, String nikename, String qq) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("alipay", alipay);
        map.put("gender", gender);
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("idCardNumber", idCardNumber);
        map.put("nikename", nikename);
        map.put("qq", qq);
        RequestHelper.httpPost("http://api.platform.example:15022/appserver/user/update", activity, map, true, new ActivityCallback<BaseResponse<UserData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<UserData>> response) {
                ToastUtils.show(activity, "修改资料成功");

                UserData data = response.body().getData();

                // The returned user is saved before finish, so the stored profile already reflects
                // the update when the screen closes.
                getContext().saveUser(data.getUser());

                activity.finish();
            }

            @Override
            public void onError(Response<BaseResponse<UserData>> response) {
                super.onError(response);
                ToastUtils.show(activity, response.getException().getMessage());
            }
        });
    }
}
