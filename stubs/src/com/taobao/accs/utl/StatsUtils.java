// Stand-in for the ACCS SDK's statistics: the stats service is not rebuilt; each report is logged.
package com.taobao.accs.utl;

public class StatsUtils {

    public static void reportCount(String module, String point, String arg, double value) {
        ALog.debug("StatsUtils", "reportCount", "module", module, "point", point, "arg", arg, "value", value);
    }
}
