/*
 * Sets a view's background through View.setBackground, which needs API level 16 or later.
 */
package com.bramelio.plugin.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 视图工具
 */
public final class ViewUtils {

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
