/*
 * Loads one page of cards for the first-card screen. pageIndex is the only field posted. On
 * success the whole FirstCardsData goes to showCards, and on error the base handler runs before
 * the exception message is toasted.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.entry.FirstCardsData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.FirstCardActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class FirstCardPresenter extends BasePresenter<FirstCardActivity> {
    public void loadFirstCards(Activity activity, int pageIndex) {
        // An initial capacity of 1 is requested for the single pageIndex entry.
        HashMap<String, Object> map = new HashMap<>(1);
        map.put("pageIndex", pageIndex);
        RequestHelper.httpPost("http://api.platform.example:15022/appserver/user/goodsList", activity, map, true, new ActivityCallback<BaseResponse<FirstCardsData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<FirstCardsData>> response) {
                FirstCardsData data = response.body().getData();
                // The full data object is passed rather than an unwrapped list.
                getContext().showCards(data);
            }

            @Override
            public void onError(Response<BaseResponse<FirstCardsData>> response) {
                super.onError(response);
                //错误信息
                ToastUtils.show(activity, response.getException().getMessage());
            }
        });
    }
}
