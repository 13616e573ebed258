/*
 * Key/value store contract: init with a context, then typed get and put by string key with
 * caller-supplied defaults, plus remove and contains.
 */
package com.garletor.bsjsdk.profile.preferences;

import android.content.Context;

public interface Preferences {
    void init(Context context);
    void putInt(String key, int v);
    int getInt(String key, int defValue);
    void putBoolean(String key, boolean v);
    boolean getBoolean(String key, boolean defValue);

    void putString(String key, String value);
    String getString(String key, String defValue);

    void remove(String key);
    boolean contains(String key);
}
