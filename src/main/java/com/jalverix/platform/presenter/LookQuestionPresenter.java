/*
 * Loads the current user's security questions with no request body and passes the list inside the
 * returned QuestionData to the question screen. On failure the exception message is shown as a
 * toast after the base callback's error handling.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.entry.QuestionData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.LookQuestionActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class LookQuestionPresenter extends BasePresenter<LookQuestionActivity> {
    public void loadQuestions(final Activity activity) {
        // The raw Map cast makes the null body match the map parameter of httpPost.
        RequestHelper.httpPost("http://server.example:15022/appserver/user/questionUser", activity, (Map) null, true, new ActivityCallback<BaseResponse<QuestionData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<QuestionData>> response) {
                QuestionData data = response.body().getData();
                // getList is read from data without a null check, so a success body must hold the
                // data object.
                LookQuestionPresenter.this.getContext().showQuestions(data.getList());
            }

            @Override
            public void onError(Response<BaseResponse<QuestionData>> response) {
                super.onError(response);
                ToastUtils.showToast(activity, response.getException().getMessage());
            }
        });
    }

}
