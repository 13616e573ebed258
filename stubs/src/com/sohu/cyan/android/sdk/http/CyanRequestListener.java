// Stand-in for Sohu Changyan (com.sohu.cyan.android.sdk.http.CyanRequestListener): the answer to a CyanSdk request,
// given on the main thread.
package com.sohu.cyan.android.sdk.http;

import com.sohu.cyan.android.sdk.exception.CyanException;

public interface CyanRequestListener<T> {
    void onRequestSucceeded(T response);

    void onRequestFailed(CyanException e);
}
