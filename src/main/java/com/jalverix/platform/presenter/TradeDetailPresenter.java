/*
 * Backs TradeDetailActivity with four requests on one trade, each keyed by its integer id: a paged
 * comment list, posting a comment, and adding the trade to or removing it from the user's
 * attention list. Results go back to the activity through showDetail, onCommentAdded, onCareAdded
 * and onCareCancelled. Only the comment load reports failure to the view through onLoadFailed.
 * Every error path runs the base handling and shows the exception message as a short toast.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.entry.SimResponse;
import com.jalverix.platform.entry.TradeCommentData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.TradeDetailActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class TradeDetailPresenter extends BasePresenter<TradeDetailActivity> {

    /**
     * pageIndex selects the page and id selects the trade; both are sent unchecked.
     */
    public void loadComments(Activity activity, int pageIndex, int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        params.put("id", id);
        RequestHelper.httpPost("http://server.example:15022/appserver/trading/tradingCommentList", activity, params, true, new ActivityCallback<BaseResponse<TradeCommentData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<TradeCommentData>> response) {
                TradeCommentData data = response.body().getData();
                // The full TradeCommentData goes to showDetail, so the comment page and any other
                // fields arrive together.
                TradeDetailPresenter.this.getContext().showDetail(data);
            }

            @Override
            public void onError(Response<BaseResponse<TradeCommentData>> response) {
                super.onError(response);
                // This is the only request in this class that tells the view it failed; the other
                // three only show a toast.
                TradeDetailPresenter.this.getContext().onLoadFailed();
                ToastUtils.showShort(activity, response.getException().getMessage());
            }
        });
    }

    public void saveComment(Activity activity, int id, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("content", content);
        RequestHelper.httpPost("http://server.example:15022/appserver/trading/tradingCommentSave", activity, params, true, new ActivityCallback<BaseResponse<SimResponse>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<SimResponse>> response) {
                // The SimResponse body is not read, so the view gets no copy of the new comment
                // from this call, only notice that it was stored.
                TradeDetailPresenter.this.getContext().onCommentAdded();
            }

            @Override
            public void onError(Response<BaseResponse<SimResponse>> response) {
                super.onError(response);
                ToastUtils.showShort(activity, response.getException().getMessage());
            }
        });
    }

    /**
     * deleteAttention and addAttention differ only in the request they post and in which view
     * method runs on success.
     */
    public void deleteAttention(Activity activity, int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        RequestHelper.httpPost("http://server.example:15022/appserver/trading/tradingAttentionDelete", activity, params, true, new ActivityCallback<BaseResponse<SimResponse>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<SimResponse>> response) {
                // onCareCancelled takes no arguments, so the trade id stays with the caller.
                TradeDetailPresenter.this.getContext().onCareCancelled();
            }

            @Override
            public void onError(Response<BaseResponse<SimResponse>> response) {
                super.onError(response);
                ToastUtils.showShort(activity, response.getException().getMessage());
            }
        });
    }

    public void addAttention(Activity activity, int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        RequestHelper.httpPost("http://server.example:15022/appserver/trading/tradingAttention", activity, params, true, new ActivityCallback<BaseResponse<SimResponse>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<SimResponse>> response) {
                // As with removal, success carries no data to the view; the attention state shown
                // is up to onCareAdded.
                TradeDetailPresenter.this.getContext().onCareAdded();
            }

            @Override
            public void onError(Response<BaseResponse<SimResponse>> response) {
                super.onError(response);
                ToastUtils.showShort(activity, response.getException().getMessage());
            }
        });
    }
}
