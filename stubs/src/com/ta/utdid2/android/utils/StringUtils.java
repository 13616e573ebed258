// Stand-in for UTDID (com.ta.utdid2.android.utils.StringUtils): string checks.
package com.ta.utdid2.android.utils;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
