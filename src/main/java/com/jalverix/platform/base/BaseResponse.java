package com.jalverix.platform.base;

/**
 * The envelope of every server reply: {"code": 0, "msg": "...", "data": {...}}; code 0 is
 * success.
 */
public class BaseResponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSucceed() {
        return code == 0;
    }
}
