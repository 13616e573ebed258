/*
 * Stores every value as text, so a caller gets back a String whatever type it put. Both name pairs
 * reach the same private file.
 */
package com.jalverix.platform.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Text values kept in the preferences file "prefs"; the callers use two names for the pair.
 */
public class PrefsUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        // The default is converted to text as well, so an Integer default of 7 comes back as "7".
        return prefs(context).getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void put(Context context, String key, Object value) {
        // A null value removes the key, as putString with null does. apply writes to disk
        // asynchronously.
        prefs(context).edit().putString(key, value == null ? null : value.toString()).apply();
    }

    public static Object getValue(Context context, String key, Object defaultValue) {
        return get(context, key, defaultValue);
    }

    public static void putValue(Context context, String key, Object value) {
        put(context, key, value);
    }
}
