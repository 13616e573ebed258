/*
 * Reads and writes the user's question set for the question-setting screen. loadQuestions posts
 * with no parameters and pushes the returned list to the view through setQuestions. saveQuestions
 * posts the given Question list under the key "list" and tells the view through onSetSuccess once
 * the server accepts it. The two requests share no state, and each error path runs the base
 * handling before showing the exception message as a toast.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.entry.Question;
import com.jalverix.platform.entry.QuestionData;
import com.jalverix.platform.entry.SimResponse;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.SetQuestionActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionPresenter extends BasePresenter<SetQuestionActivity> {

    public void loadQuestions(Activity activity) {
        RequestHelper.httpPost("http://server.example:15022/appserver/user/questionList", activity, null, true, new ActivityCallback<BaseResponse<QuestionData>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<QuestionData>> response) {
                QuestionData data = response.body().getData();
                // Only the list inside QuestionData reaches the view; any other fields of the
                // response are dropped here.
                QuestionPresenter.this.getContext().setQuestions(data.getList());
            }

            @Override
            public void onError(Response<BaseResponse<QuestionData>> response) {
                super.onError(response);
                ToastUtils.showShort(activity, response.getException().getMessage());
            }
        });
    }


    /**
     * questions goes into the map as the list object itself under "list"; an empty list is sent as
     * it is, with no check here.
     */
    public void saveQuestions(Activity activity, List<Question> questions) {
        Map<String, Object> params = new HashMap<>();
        params.put("list", questions);
        RequestHelper.httpPost("http://server.example:15022/appserver/user/questionSet", activity, params, true, new ActivityCallback<BaseResponse<SimResponse>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<SimResponse>> response) {
                // The SimResponse body is not read; reaching onSuccess alone counts as saved.
                QuestionPresenter.this.getContext().onSetSuccess();
            }

            @Override
            public void onError(Response<BaseResponse<SimResponse>> response) {
                super.onError(response);
                ToastUtils.showShort(activity, response.getException().getMessage());
            }
        });
    }

}
