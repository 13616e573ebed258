/*
 * Fetches game categories for CategoryActivity with a single parameterless request, shows them
 * through showCategories, and toasts the exception message if the request fails.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.entry.CategoryData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.CategoryActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class CategoryPresenter extends BasePresenter<CategoryActivity> {

    public void loadCategories(Activity act){
        String url="http://server.gamehub.example:15022/appserver/game/classification";
        // The null map is cast so that the Map overload of httpPost is chosen. The flag argument
        // is false here, whereas the address and income loaders pass true.
        RequestHelper.httpPost(url, act, (Map<String, Object>) null,false, new ActivityCallback<BaseResponse<CategoryData>>(act) {
            @Override
            public void onSuccess(Response<BaseResponse<CategoryData>> response) {
                CategoryData categoryData = response.body().getData();
                getContext().showCategories(categoryData);
            }

            @Override
            public void onError(Response<BaseResponse<CategoryData>> response) {
                // The base onError handling runs first, then the toast.
                super.onError(response);
                ToastUtils.show(act, response.getException().getMessage());
            }
        });
    }
}
