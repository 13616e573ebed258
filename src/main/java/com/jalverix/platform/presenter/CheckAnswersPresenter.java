/*
 * Handles security-question checks for CheckAnswersActivity. loadQuestionMobile fetches the
 * question for a phone number and passes it to showQuestion. The two answer checkers each send a
 * token and an answer, one of them with the mobile as well, to different endpoints. They advance
 * the activity through navigateNext only when the HTTP response is successful and the body code is
 * 0; any other code shows the server's message.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.entry.MobileQustionData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.CheckAnswersActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class CheckAnswersPresenter extends BasePresenter<CheckAnswersActivity> {

    public void loadQuestionMobile(Activity act,String mobile){
        String QUSTION_MOBILE = "http://server.gamehub.example:15022/appserver/index/checkQuestionMobile";
        HashMap<String,Object> params = new HashMap<>();
        params.put("mobile",mobile);
        RequestHelper.httpPost(QUSTION_MOBILE, act, params, true, new ActivityCallback<BaseResponse<MobileQustionData>>(act) {
            @Override
            public void onSuccess(Response<BaseResponse<MobileQustionData>> response) {
                MobileQustionData mobileQustionData = response.body().getData();
                getContext().showQuestion(mobileQustionData);
            }

            @Override
            public void onError(Response<BaseResponse<MobileQustionData>> response) {
                super.onError(response);
                ToastUtils.show(act, response.getException().getMessage());
                // Finishing after the toast means the screen does not stay open when no question
                // could be loaded.
                act.finish();
            }
        });
    }

    public void checkAnswer(Activity act,String token,String answer){
        String checkUrl = "http://server.gamehub.example:15022/appserver/index/checkUserQuestion";
        HashMap<String,Object> params = new HashMap<>();
        params.put("token",token);
        params.put("answer",answer);
        // The callback uses the raw BaseResponse type because only the code and message are read,
        // not a data payload.
        RequestHelper.httpPost(checkUrl, act, params, true, new ActivityCallback<BaseResponse>(act) {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                // isSuccessful is true for HTTP 2xx. When it is false, this branch does nothing:
                // there is no toast and no navigation.
                if(response.getRawResponse().isSuccessful()){
                    // Code 0 means the answer passed. For example, a body with code 0 calls
                    // navigateNext, while any nonzero code toasts getMsg and leaves the user on
                    // the screen.
                    if(response.body().getCode()==0){
                        getContext().navigateNext();
                    }else{
                        ToastUtils.show(act, response.body().getMsg());
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponse> response) {
                super.onError(response);
                ToastUtils.show(act, response.getException().getMessage());

            }
        });
    }

    public void checkUserAnswer(Activity act,String token,String answer,String mobile){
        String checkUrl="http://server.gamehub.example:15022/appserver/user/checkUserQuestion";
        HashMap<String,Object> params=new HashMap<>();
        params.put("token",token);
        params.put("answer",answer);
        // This variant adds the mobile number and posts to the user endpoint rather than the index
        // one; its success handling is otherwise the same as checkAnswer's.
        params.put("mobile",mobile);
        RequestHelper.httpPost(checkUrl, act, params, true, new ActivityCallback<BaseResponse>(act) {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                if (response.getRawResponse().isSuccessful()) {
                    if(response.body().getCode()==0){
                        getContext().navigateNext();
                    }else{
                        ToastUtils.show(act, response.body().getMsg());
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponse> response) {
                super.onError(response);
                ToastUtils.show(act, response.getException().getMessage());
            }
        });
    }
}
