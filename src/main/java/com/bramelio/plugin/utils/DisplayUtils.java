/*
 * Converts dp to pixels with the system display density, rounded, so 8 dp at density 2.0 gives 16.
 */
package com.bramelio.plugin.utils;

import android.content.res.Resources;

/**
 * 尺寸换算
 */
public final class DisplayUtils {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
