// Stand-in for the update SDK's log: android.util.Log, debug when its tag is loggable at DEBUG.
package com.huawei.updatesdk.sdk.common.util.log.base;

import android.util.Log;

public class SdkLog {
    private static final String TAG = "UpdateSdk";

    public static boolean isDebugEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void debug(String tag, String msg) {
        Log.d(TAG, tag + " " + msg);
    }
}
