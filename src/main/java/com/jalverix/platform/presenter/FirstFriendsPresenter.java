/*
 * Loads one page of the friend list for the first-friends screen. Only pageIndex is posted, and
 * the whole FirstFriendsData reaches showFriends on success. A failed request is first handled by
 * the base callback and then shown as a toast of the exception message.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.entry.FirstFriendsData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.FirstFriendsActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class FirstFriendsPresenter extends BasePresenter<FirstFriendsActivity> {
    /**
     * Nothing is cached here, so every call for the same page posts a new request.
     */
    public void loadFriends(Activity activity, int pageIndex) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        RequestHelper.httpPost("http://api.platform.example:15022/appserver/user/friendList", activity, map, true, new ActivityCallback<BaseResponse<FirstFriendsData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<FirstFriendsData>> response) {
                FirstFriendsData data = response.body().getData();
                getContext().showFriends(data);
            }

            @Override
            public void onError(Response<BaseResponse<FirstFriendsData>> response) {
                super.onError(response);
                ToastUtils.show(activity, response.getException().getMessage());
            }
        });
    }
}
