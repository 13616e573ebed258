/*
 * Builds the query for a page of news, either by category or by a game's name, and sends both
 * through one shared GET. The result goes to the fragment's onDataLoaded. Both public methods send
 * their page number as a string in a Map of strings, which is the form httpGet takes here. A
 * failure toasts the exception message.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.entry.InformationData;
import com.jalverix.platform.network.ApiUrls;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.fragment.InformationListFragment;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * The news list from the news data source: a page of one category (zixun, gonglue, bagua,
 * tuku) with its slides, or a page of the news about one game.
 */
public class InformationPresenter extends BasePresenter<InformationListFragment> {

    public void loadNewsList(Activity activity, String category, int page) {
        // The category string is sent as "type" unchanged; this class does not check it against
        // the known categories.
        Map<String, String> params = new HashMap<>();
        params.put("type", category);
        params.put("page", String.valueOf(page));
        // The category list and the search share one path, so both reach the fragment through the
        // same onDataLoaded.
        loadNews(activity, params);
    }

    public void searchNews(Activity activity, String gameName, int page) {
        Map<String, String> params = new HashMap<>();
        // The game's name is the search keyword, so the page holds the news whose search matches
        // that name.
        params.put("keyword", gameName);
        params.put("page", String.valueOf(page));
        loadNews(activity, params);
    }

    private void loadNews(final Activity activity, Map<String, String> params) {
        // A GET to the data source, not a POST like the other presenters, and with no extra flag
        // argument.
        RequestHelper.httpGet(ApiUrls.dataUrl, activity, params, new ActivityCallback<BaseResponse<InformationData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<InformationData>> response) {
                InformationData data = response.body().getData();
                InformationPresenter.this.getContext().onDataLoaded(data);
            }

            @Override
            public void onError(Response<BaseResponse<InformationData>> response) {
                super.onError(response);
                ToastUtils.showToast(activity, response.getException().getMessage());
            }
        });
    }
}
