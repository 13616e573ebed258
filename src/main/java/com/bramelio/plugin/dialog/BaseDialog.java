/*
 * Base for the plugin's AlertDialogs. Each one is made non-cancelable at construction, so the back
 * key cannot dismiss it either, and each subclass supplies setMessage.
 */
package com.bramelio.plugin.dialog;

import android.app.AlertDialog;
import android.content.Context;

public abstract class BaseDialog extends AlertDialog {

    protected BaseDialog(Context context) {
        super(context);
        // 设置不可以点击外部进行取消
        setCancelable(false);

    }

    /**
     * 设置提示文字
     */
    public abstract void setMessage(String str);
}
