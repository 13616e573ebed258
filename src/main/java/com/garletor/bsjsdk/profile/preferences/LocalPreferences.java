/*
 * Stores preferences in a SharedPreferences file on the application context. If opening the file
 * fails, prefs stays null and every accessor logs or returns the default or false instead of
 * throwing. Writes use apply, which updates memory at once and writes to disk in the background.
 */
package com.garletor.bsjsdk.profile.preferences;

import static com.garletor.bsjsdk.profile.ProfileManager.log;

import android.content.Context;
import android.content.SharedPreferences;

import com.garletor.bsjsdk.profile.ProfileConstants.PrefKeys;

public class LocalPreferences extends BasePreferences {
    /**
     * Protected so InnerPreferences can point it at another file in its own init.
     */
    protected SharedPreferences prefs;

    @Override
    public void init(Context context) {
        try {
            // Mode 0 is MODE_PRIVATE.
            prefs = context.getApplicationContext().getSharedPreferences(PrefKeys.LOCAL_PREFS_NAME, 0);
        } catch (Exception e) {
            log("spLocal.init exception: " + e.getMessage());
        }
    }

    @Override
    public void putString(String key, String value) {
        if (prefs == null) {
            log("putString sp = null");
            return;
        }

        try {
            prefs.edit().putString(key, value).apply();
        } catch (Exception e) {
            log("putString " + key + " exception: " + e.getMessage());
        }
    }

    @Override
    public String getString(String key, String defValue) {
        if (prefs == null) {
            log("getString sp = null");
            return defValue;
        }

        try {
            // Returns defValue for a missing key; a value stored under another type makes
            // getString throw ClassCastException, which is caught and logged.
            return prefs.getString(key, defValue);
        } catch (Exception e) {
            log("getString " + key + " exception: " + e.getMessage());
        }
        return defValue;
    }

    @Override
    public void remove(String key) {
        if (prefs == null) {
            return;
        }

        try {
            prefs.edit().remove(key).apply();
        } catch (Exception e) {
            log("sp.remove " + key + " exception: " + e.getMessage());
        }
    }

    @Override
    public boolean contains(String key) {
        if (prefs == null) {
            return false;
        }

        try {
            return prefs.contains(key);
        } catch (Exception e) {
            log("sp.contains " + key + " exception: " + e.getMessage());
        }
        return false;
    }
}
