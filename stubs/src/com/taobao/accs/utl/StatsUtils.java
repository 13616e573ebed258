package com.taobao.accs.utl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ACCS SDK's statistics: counts each report in memory and logs its value.
 */
public class StatsUtils {
    static final Map<String, Integer> counts = new ConcurrentHashMap<>();

    public static void reportCount(String module, String point, String arg, double value) {
        counts.merge(module + "/" + point + "/" + arg, 1, Integer::sum);
        ALog.debug("StatsUtils", "reportCount", "point", point, "arg", arg, "value", value);
    }
}
