package com.jalverix.platform.callback;

import com.google.gson.Gson;
import com.jalverix.platform.base.BaseResponse;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Callback that parses the reply body with Gson into the type its anonymous subclass names:
 * {@code new JsonCallback<BaseResponse<User>>() {...}} gives a BaseResponse whose data is a User;
 * {@code JsonCallback<String>} gives the plain body.
 * <p>
 * A reply with a non-zero code ends in onError, with the server's msg as the exception's
 * message, whatever the type (typed or raw BaseResponse). The callers decide this: about a
 * hundred onSuccess bodies use getData() as a success with no look at the code, and the
 * onSuccess of several raw-BaseResponse callers (checkVerifyCode, the pay-password and delete
 * calls) go on as if the call had worked; all onError bodies toast getException().getMessage().
 * The few callers that check getCode()/isSucceed() in onSuccess toast the same msg in their
 * onError, so they show the same thing. A reply that is not HTTP 2xx ends in onError too.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    @SuppressWarnings("unchecked")
    public T convertResponse(okhttp3.Response response) throws Throwable {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
        ResponseBody body = response.body();
        String text = body == null ? "" : body.string();
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (type == String.class) {
            return (T) text;
        }
        T result = new Gson().fromJson(text, type);
        if (result instanceof BaseResponse && ((BaseResponse) result).getCode() != 0) {
            BaseResponse reply = (BaseResponse) result;
            throw new IllegalStateException(reply.getMsg() != null ? reply.getMsg() : "code " + reply.getCode());
        }
        return result;
    }
}
