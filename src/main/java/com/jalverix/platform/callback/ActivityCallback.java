/*
 * Shows a progress dialog over the given activity from onStart until onFinish, while JsonCallback
 * does the parsing. The dialog field links the two calls: onStart fills it, and onFinish dismisses
 * it and clears it.
 */
package com.jalverix.platform.callback;

import android.app.Activity;
import android.app.ProgressDialog;

import com.lzy.okgo.request.base.Request;

/**
 * JsonCallback of a screen: a loading dialog stands over the activity while the request runs.
 */
public abstract class ActivityCallback<T> extends JsonCallback<T> {

    private final Activity activity;
    private ProgressDialog dialog;

    public ActivityCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // A finishing activity can't host a dialog. The field then stays null and onFinish has
        // nothing to close.
        if (activity != null && !activity.isFinishing()) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("加载中...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared so that a second onFinish finds nothing to dismiss.
        dialog = null;
    }
}
