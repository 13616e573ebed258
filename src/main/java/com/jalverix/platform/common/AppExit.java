/*
 * Shuts the app down in a fixed order: ActivityTracker.finishAll, then the analytics kill notice,
 * then System.exit with the caller's code.
 */
package com.jalverix.platform.common;

import android.content.Context;

import com.jalverix.platform.library.ActivityTracker;
import com.umeng.analytics.MobclickAgent;

/**
 * 类功能描述： 安全退出
 * 无须实例化
 */
public final class AppExit {
    public static void exit(Context activity, int exitCode)
    {
        ActivityTracker.finishAll();
        MobclickAgent.onKillProcess(activity);
        System.exit(exitCode);
    }
}
