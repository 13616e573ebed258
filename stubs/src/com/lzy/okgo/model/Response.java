// Stand-in for OkGo 3.x (com.lzy.okgo.model.Response): the outcome of a request handed to the callback.
package com.lzy.okgo.model;

public class Response<T> {
    private T body;
    private Throwable exception;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.body = body;
        response.rawResponse = rawResponse;
        return response;
    }

    public static <T> Response<T> error(okhttp3.Response rawResponse, Throwable exception) {
        Response<T> response = new Response<>();
        response.rawResponse = rawResponse;
        response.exception = exception;
        return response;
    }

    public T body() {
        return body;
    }

    /** The failure; null on success, never null on error. */
    public Throwable getException() {
        return exception;
    }

    /** The HTTP response, or null when none came (no connection). */
    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
