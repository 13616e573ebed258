/*
 * Static entry point that builds the SDK's two preference stores and a debug-only logger. Until
 * init runs, getPreferences and getLocalPreferences return null. init creates a
 * FallbackPreferences and a LocalPreferences on the application context, reads the debuggable flag
 * and, for market apps, calls ChannelHelper.getChannelDomain. log prints only when the flag set by
 * init is true.
 */
package com.garletor.bsjsdk.profile;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.garletor.bsjsdk.channel.ChannelHelper;
import com.garletor.bsjsdk.profile.preferences.FallbackPreferences;
import com.garletor.bsjsdk.profile.preferences.LocalPreferences;
import com.garletor.bsjsdk.profile.preferences.Preferences;

public final class ProfileManager {
    private static Preferences preferences;
    private static Preferences localPreferences;
    private static Boolean marketApp = false;
    private static boolean debuggable = false;

    public static Boolean isMarketApp() {
        return marketApp;
    }

    public static Preferences getLocalPreferences() {
        return localPreferences;
    }

    public static Preferences getPreferences() {
        return preferences;
    }

    public static void init(Context context, boolean marketApp) {
        // The application context keeps the stores from holding a shorter-lived context passed in
        // by the caller.
        final Context appContext = context.getApplicationContext();
        ProfileManager.marketApp = marketApp;
        preferences = new FallbackPreferences();
        localPreferences = new LocalPreferences();
        preferences.init(appContext);
        localPreferences.init(appContext);

        try {
            PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            // A non-zero AND with FLAG_DEBUGGABLE means the app is debuggable; any lookup failure
            // leaves logging off.
            debuggable = (0 != (info.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            debuggable = false;
        }

        if (marketApp) {
            ChannelHelper.getChannelDomain(appContext);
        }
        // Runs after debuggable is set, so it prints only in debuggable apps.
        log("currentIsMarketApp = " + ProfileManager.marketApp);
    }

    public static void log(String s) {
        if (!debuggable) {
            return;
        }

        if (s == null || s.length() == 0) {
            return;
        }

        Log.i("", s);
    }
}
