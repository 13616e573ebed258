/*
 * Fetches one page of the user's friend list and passes the server data, typed as
 * BillInfoListData, straight to the invite record screen. On error it first tells the screen that
 * the load failed and then shows the exception message as a toast.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.entry.BillInfoListData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.InvateJlActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class InviteRecordPresenter extends BasePresenter<InvateJlActivity> {
    public void loadFriends(final Activity activity, int mPageIndex) {
        Map<String, Object> object = new HashMap<>();
        // The caller owns the page number. This presenter keeps no paging state, so the screen
        // must advance or reset the page itself.
        object.put("pageIndex", mPageIndex);
        RequestHelper.httpPost("http://server.example:15022/appserver/user/friend", activity, object, true, new ActivityCallback<BaseResponse<BillInfoListData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<BillInfoListData>> response) {
                BillInfoListData billInfoListData = response.body().getData();
                // The data is forwarded as it is, null included, with no check here.
                InviteRecordPresenter.this.getContext().showBillList(billInfoListData);
            }

            @Override
            public void onError(Response<BaseResponse<BillInfoListData>> response) {
                super.onError(response);
                InviteRecordPresenter.this.getContext().onLoadFailed();
                ToastUtils.showToast(activity, response.getException().getMessage());
            }
        });
    }

}
