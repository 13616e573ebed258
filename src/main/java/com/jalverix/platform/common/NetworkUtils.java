/*
 * Checks connectivity under a second name by passing the call to CommonUtils.isNetworkConnected.
 */
package com.jalverix.platform.common;

import android.content.Context;

import com.jalverix.platform.common.util.CommonUtils;

/**
 * Network state.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return CommonUtils.isNetworkConnected(context);
    }
}
