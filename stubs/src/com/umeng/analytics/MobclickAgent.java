// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): the analytics service is not rebuilt; its calls
// do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    /** Would flush the session before the process is killed; nothing is recorded here. */
    public static void onKillProcess(Context context) {
    }
}
