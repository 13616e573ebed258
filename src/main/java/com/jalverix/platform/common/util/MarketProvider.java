package com.jalverix.platform.common.util;

import android.net.Uri;

/**
 * Addresses of the market's content: the upgrade records of installed games (columns p_id,
 * p_package_name, p_new_version_name, p_new_version_code, p_update_ingore).
 */
public class MarketProvider {

    public static final String AUTHORITY = "com.jalverix.platform.market";

    public static final Uri UPGRADE_URI = Uri.parse("content://" + AUTHORITY + "/upgrade");
}
