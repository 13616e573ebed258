package com.jalverix.platform.common.util;

import android.content.Context;
import android.database.Cursor;

import com.jalverix.platform.common.vo.UpgradeInfo;
import com.jalverix.platform.library.SessionStore;

import java.util.HashMap;

/**
 * Upgrades of the installed games.
 */
public class PackageUtils {

    /**
     * The upgrade records that are not ignored, by package name; empty when there are none.
     */
    public static HashMap<String, UpgradeInfo> getUpgradeInfos(Context context) {
        HashMap<String, UpgradeInfo> infos = new HashMap<String, UpgradeInfo>();
        Cursor cursor = context.getContentResolver().query(MarketProvider.UPGRADE_URI, null,
                "p_update_ingore=?", new String[]{"0"}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                UpgradeInfo info = new UpgradeInfo();
                info.id = cursor.getString(cursor.getColumnIndex("p_id"));
                info.packageName = cursor.getString(cursor.getColumnIndex("p_package_name"));
                info.newVersionName = cursor.getString(cursor.getColumnIndex("p_new_version_name"));
                info.newVersionCode = cursor.getInt(cursor.getColumnIndex("p_new_version_code"));
                infos.put(info.packageName, info);
            }
            cursor.close();
        }
        return infos;
    }

    /**
     * A package was installed, replaced or removed: its pending upgrade no longer stands.
     */
    public static void onPackageChanged(Context context, String packageName) {
        SessionStore store = SessionStore.getInstance(context);
        HashMap<String, UpgradeInfo> infos = store.getUpgradeInfos();
        if (infos != null && infos.remove(packageName) != null) {
            store.setUpgradeInfos(infos);
        }
    }
}
