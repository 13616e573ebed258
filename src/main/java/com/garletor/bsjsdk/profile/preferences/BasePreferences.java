/*
 * Implements the int and boolean accessors on top of the subclass's string storage, so subclasses
 * supply only init, putString, getString, remove and contains.
 */
package com.garletor.bsjsdk.profile.preferences;

import static com.garletor.bsjsdk.profile.ProfileManager.log;

abstract class BasePreferences implements Preferences {
    @Override
    public void putInt(String key, int v) {
        putString(key, v + "");
    }

    @Override
    public int getInt(String key, int defValue) {
        String value = getString(key, null);
        if (value == null)
            return defValue;

        // A stored value that is not a decimal int, e.g. "abc" or "3000000000", logs and returns
        // defValue.
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            log("sp.getInt " + key + " exception: " + e.getMessage());
        }
        return defValue;
    }

    @Override
    public void putBoolean(String key, boolean v) {
        // Booleans are stored as "1" or "0"; getBoolean treats only "1" as true, so a stored
        // "true" reads back false.
        putString(key, v ? "1" : "0");
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        String value = getString(key, null);
        if (value == null)
            return defValue;

        return value.equals("1");
    }
}
