/*
 * Loads paged bill lists for BillFragment from three endpoints: history, consumption and friend
 * records. Each loader sends only pageIndex and hands the decoded BillInfoListData to the same
 * showBills method, so the callback does not tell the fragment which list a page came from. If two
 * loads overlap, whichever response arrives last is the one showBills receives last. Errors toast
 * the exception message after the base handling.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.entry.BillInfoListData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.fragment.BillFragment;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class BillPresenter extends BasePresenter<BillFragment> {

    public void loadHistory(Activity act,int pageIndex){
        String url = "http://server.gamehub.example:15022/appserver/user/historyList";
        HashMap<String, Object> params = new HashMap<>();
        // pageIndex is sent as given; the page numbering base and any bounds are not enforced
        // here.
        params.put("pageIndex",pageIndex);
        RequestHelper.httpPost(url, act, params, true, new ActivityCallback<BaseResponse<BillInfoListData>>(act) {
            @Override
            public void onSuccess(Response<BaseResponse<BillInfoListData>> response) {
                BillInfoListData billInfoList = response.body().getData();
                // This presenter keeps no page state, so merging pages is left to showBills.
                getContext().showBills(billInfoList);
            }

            @Override
            public void onError(Response<BaseResponse<BillInfoListData>> response) {
                super.onError(response);
                ToastUtils.show(act, response.getException().getMessage());
            }
        });
    }

    public void loadConsume(Activity act,int pageIndex){
        String url = "http://server.gamehub.example:15022/appserver/user/consume";
        HashMap<String, Object> params = new HashMap<>();
        // Built exactly like loadHistory's map, so the server sees the same pageIndex key.
        params.put("pageIndex",pageIndex);
        RequestHelper.httpPost(url, act, params, true, new ActivityCallback<BaseResponse<BillInfoListData>>(act) {
            @Override
            public void onSuccess(Response<BaseResponse<BillInfoListData>> response) {
                BillInfoListData billInfoList = response.body().getData();
                getContext().showBills(billInfoList);
            }

            @Override
            public void onError(Response<BaseResponse<BillInfoListData>> response) {
                super.onError(response);
                ToastUtils.show(act, response.getException().getMessage());
            }
        });
    }

    public void loadFriends(Activity act,int pageIndex){
        String url = "http://server.gamehub.example:15022/appserver/user/friend";
        HashMap<String, Object> params = new HashMap<>();
        // Friend records use the same request shape as the other two loaders; only the url
        // differs.
        params.put("pageIndex",pageIndex);
        RequestHelper.httpPost(url, act, params, true, new ActivityCallback<BaseResponse<BillInfoListData>>(act) {
            @Override
            public void onSuccess(Response<BaseResponse<BillInfoListData>> response) {
                BillInfoListData billInfoList = response.body().getData();
               getContext().showBills(billInfoList);
            }

            @Override
            public void onError(Response<BaseResponse<BillInfoListData>> response) {
                super.onError(response);
                ToastUtils.show(act, response.getException().getMessage());
            }
        });
    }
}
