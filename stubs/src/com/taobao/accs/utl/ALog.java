// Stand-in for the ACCS SDK's log: writes to android.util.Log, the key/value pairs after the text.
package com.taobao.accs.utl;

import android.util.Log;

public class ALog {

    public static void info(String tag, String msg, Object... kv) {
        Log.i(tag, format(msg, kv));
    }

    public static void debug(String tag, String msg, Object... kv) {
        Log.d(tag, format(msg, kv));
    }

    public static void e(String tag, String msg, Object... kv) {
        Log.e(tag, format(msg, kv));
    }

    private static String format(String msg, Object... kv) {
        StringBuilder sb = new StringBuilder(msg);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            sb.append(' ').append(kv[i]).append(':').append(kv[i + 1]);
        }
        return sb.toString();
    }
}
