/*
 * Requests one page of messages of a given type and passes the returned MessageData to the message
 * center screen. Errors become a toast with the exception message.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.entry.MessageData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.MessageCenterActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class MessageCenterPresenter extends BasePresenter<MessageCenterActivity> {
    /**
     * id is the page index, not a message id: it is sent under pageIndex, while key is sent as the
     * message type.
     */
    public void loadMessages(final Activity activity, int id, String key) {
        Map<String, Object> object = new HashMap<>();
        object.put("pageIndex", id);
        object.put("type", key);
        RequestHelper.httpPost("http://server.example:15022/appserver/message/list", activity, object, true, new ActivityCallback<BaseResponse<MessageData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<MessageData>> response) {
                MessageData data = response.body().getData();
                // The whole page object is forwarded, null included, so any merging of pages is
                // left to the screen.
                MessageCenterPresenter.this.getContext().showMessages(data);
            }

            @Override
            public void onError(Response<BaseResponse<MessageData>> response) {
                super.onError(response);
                ToastUtils.showToast(activity, response.getException().getMessage());
            }
        });
    }
}
