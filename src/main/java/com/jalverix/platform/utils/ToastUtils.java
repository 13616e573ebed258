/*
 * Shows Android toasts from a given context: show uses the short duration, and showToast,
 * showShort and showMessage forward to it unchanged, while showLong builds its own toast with the
 * long duration.
 */
package com.jalverix.platform.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts a message; the callers use several names for the short toast.
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showShort(Context context, String msg) {
        show(context, msg);
    }

    public static void showMessage(Context context, String msg) {
        show(context, msg);
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
