package com.taobao.accs.utl;

/**
 * Stand-in for the ACCS SDK's statistics: the stats service is not rebuilt; each report is logged.
 */
public class StatsUtils {

    public static void reportCount(String module, String point, String arg, double value) {
        ALog.debug("StatsUtils", "reportCount", "module", module, "point", point, "arg", arg, "value", value);
    }
}
