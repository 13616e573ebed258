/*
 * Uploads a local image through RequestHelper.uploadPhoto for PersonalActivity and passes the
 * returned PictureData to onPhotoUploaded; on failure it runs the base error handling and then
 * toasts the exception message.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.entry.PictureData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.PersonalActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

public class PersonalPresenter extends BasePresenter<PersonalActivity> {

    /**
     * 上传头像
     */
    public void uploadPhoto(final Activity context, String path) {
        // No parameter map is built here, unlike the form posts in the other presenters; only the
        // file path is handed to RequestHelper.
        RequestHelper.uploadPhoto("http://server.example:15022/appserver/user/photo", context, path, true, new ActivityCallback<BaseResponse<PictureData>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<PictureData>> response) {
                PictureData data = response.body().getData();
                PersonalPresenter.this.getContext().onPhotoUploaded(data);
            }

            @Override
            public void onError(Response<BaseResponse<PictureData>> response) {
                super.onError(response);
                ToastUtils.show(context, response.getException().getMessage());
            }
        });
    }
}
