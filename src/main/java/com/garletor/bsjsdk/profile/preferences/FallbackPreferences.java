/*
 * Stores preferences through the content provider when it answers at init, and otherwise in a
 * private SharedPreferences file. The choice is made once in init: providerStorage is kept only if
 * its probe query succeeds, and fallback is created only when it is not. Each accessor then routes
 * to the chosen store, logging provider exceptions and returning the default or false.
 */
package com.garletor.bsjsdk.profile.preferences;

import static com.garletor.bsjsdk.profile.ProfileManager.log;

import android.content.Context;

import com.garletor.bsjsdk.profile.ContentProvider.ProviderStorage;
import com.garletor.bsjsdk.profile.ProfileConstants.PrefKeys;

import java.util.Map;

public final class FallbackPreferences extends BasePreferences {
    /**
     * After init exactly one of fallback and providerStorage is non-null.
     */
    private Preferences fallback;
    private ProviderStorage providerStorage;

    @Override
    public void init(Context context) {

        try {
            providerStorage = new ProviderStorage();
            providerStorage.init(context);
            // A null probe cursor means the provider is unreachable; because this is checked only
            // here, a provider that becomes reachable later is not used.
            if (!providerStorage.isAvailable()) {
                providerStorage = null;
            }
        } catch (Exception e) {
            log("spLocal.init exception: " + e.getMessage());
            providerStorage = null;
        }

        if (null == providerStorage) {
            fallback = new InnerPreferences();
            fallback.init(context);
        }
    }

    public void putString(String key, String value) {
        if (null == providerStorage) {
            fallback.putString(key, value);
            return;
        }

        try {
            // Resolver exceptions are logged and the write is dropped.
            providerStorage.put(key, value);
        } catch (Exception e) {
            log("putString " + key + " exception: " + e.getMessage());
        }
    }

    @Override
    public String getString(String key, String defValue) {
        if (providerStorage == null) {
            return fallback.getString(key, defValue);
        }

        try {
            Map.Entry<String, String> entry = providerStorage.find(key);
            if (entry == null) {
                return defValue;
            }

            // Returns null, not defValue, for a key stored with a null value.
            return entry.getValue();
        } catch (Exception e) {
            log("getString " + key + " exception: " + e.getMessage());
        }
        return defValue;
    }

    @Override
    public void remove(String key) {
        if (providerStorage == null) {
            fallback.remove(key);
            return;
        }

        try {
            providerStorage.remove(key);
        } catch (Exception e) {
            log("sp.remove " + key + " exception: " + e.getMessage());
        }
    }

    @Override
    public boolean contains(String key) {
        if (providerStorage == null) {
            return fallback.contains(key);
        }

        try {
            // True when a row exists, even if its value is null.
            return (providerStorage.find(key) != null) ? true : false;
        } catch (Exception e) {
            log("sp.contains " + key + " exception: " + e.getMessage());
        }
        return false;
    }

    /**
     * Differs from LocalPreferences only in opening INNER_PREFS_NAME, so fallback data stays apart
     * from ProfileManager's local store.
     */
    private static final class InnerPreferences extends LocalPreferences {
        @Override
        public void init(Context context) {
            try {
                prefs = context.getApplicationContext().getSharedPreferences(PrefKeys.INNER_PREFS_NAME, 0);
            } catch (Exception e) {
                log("spLocal.init exception: " + e.getMessage());
            }
        }
    }
}
