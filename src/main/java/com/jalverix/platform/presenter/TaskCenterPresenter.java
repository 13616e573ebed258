/*
 * Drives the sign-in task screen. loadSignDetail fetches the user's sign-in record with no
 * parameters and passes it to showSignDetail. userSign posts the device imei and passes the
 * returned UserSignData to onSignSuccess. userSign does not reload the sign detail itself. Each
 * failure runs the base handling and then shows the exception message in a short toast.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.entry.QdDetailData;
import com.jalverix.platform.entry.UserSignData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.TaskCenterActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class TaskCenterPresenter extends BasePresenter<TaskCenterActivity> {

    public void loadSignDetail(Activity activity) {
        RequestHelper.httpPost("http://server.example:15022/appserver/task/userSignDetail", activity, null, true, new ActivityCallback<BaseResponse<QdDetailData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<QdDetailData>> response) {
                QdDetailData data = response.body().getData();
                TaskCenterPresenter.this.getContext().showSignDetail(data);
            }

            @Override
            public void onError(Response<BaseResponse<QdDetailData>> response) {
                super.onError(response);
                ToastUtils.showShort(activity, response.getException().getMessage());
            }
        });
    }


    public void userSign(Activity activity, String imei) {
        Map<String, Object> params = new HashMap<>();
        // imei is sent as given; a null or empty value is not checked here.
        params.put("imei", imei);
        RequestHelper.httpPost("http://server.example:15022/appserver/task/userSign", activity, params, true, new ActivityCallback<BaseResponse<UserSignData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<UserSignData>> response) {
                UserSignData data = response.body().getData();
                // The sign-in result is forwarded unchanged; any update of the shown detail rests
                // with onSignSuccess.
                TaskCenterPresenter.this.getContext().onSignSuccess(data);
            }

            @Override
            public void onError(Response<BaseResponse<UserSignData>> response) {
                super.onError(response);
                ToastUtils.showShort(activity, response.getException().getMessage());
            }
        });
    }

}
