// Stand-in for Sohu Changyan (com.sohu.cyan.android.sdk.exception.CyanException): why a request failed.
package com.sohu.cyan.android.sdk.exception;

public class CyanException extends Exception {
    public String error_msg;

    public CyanException(String message) {
        super(message);
        error_msg = message;
    }
}
