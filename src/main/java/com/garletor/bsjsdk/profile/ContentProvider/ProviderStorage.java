/*
 * Treats the provider's table as a string key/value store reached through a ContentResolver, with
 * k as the key and v as the value. init must run first to obtain the resolver. Each public
 * operation starts with isAvailable, a full-table query whose null result means no provider
 * answered, and returns quietly or with null in that case. put calls find to choose between insert
 * and update.
 */
package com.garletor.bsjsdk.profile.ContentProvider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.garletor.bsjsdk.profile.ProfileConstants.UserInfoContract;

import java.util.AbstractMap;
import java.util.Map;

public final class ProviderStorage {
    /**
     * Null until init; every method dereferences it.
     */
    private ContentResolver resolver;

    public void init(Context context) {
        resolver = context.getContentResolver();
    }

    public void put(String key, String value) {
        if (!isAvailable()) {
            return;
        }

        // One put issues up to three queries before writing: the availability check here, another
        // inside find, and the key lookup.
        Map.Entry<String, String> localEntry = find(key);
        ContentValues values = new ContentValues();
        values.put(UserInfoContract.COLUMN_KEY, key);
        values.put(UserInfoContract.COLUMN_VALUE, value);
        if (localEntry == null) {
            resolver.insert(UserInfoContract.CONTENT_URI, values);
        }else {
            // A stored null and a new null are a no-op; any other difference, including a value
            // becoming null, updates, while stored "a" and new "a" writes nothing.
            if (localEntry.getValue() == null && value == null) {
                return;
            }

            if (localEntry.getValue() == null || !localEntry.getValue().equals(value)) {
                // Updates every row whose k equals key.
                resolver.update(UserInfoContract.CONTENT_URI, values, UserInfoContract.COLUMN_KEY + "=?", new String[]{key});
            }
        }

    }

    public void remove(String key) {
        if (!isAvailable()) {
            return;
        }

        // Deletes every row with this key; a missing key deletes nothing.
        resolver.delete(UserInfoContract.CONTENT_URI, UserInfoContract.COLUMN_KEY + "=?", new String[]{key});
    }

    public boolean isAvailable() {
        Cursor cursor = resolver.query(UserInfoContract.CONTENT_URI, null, null, null, null);
        if (cursor == null) {
            return false;
        }

        cursor.close();
        return true;
    }

    public Map.Entry<String, String> find(String key) {
        if (!isAvailable()) {
            return null;
        }

        Map.Entry<String, String> entry = null;
        Cursor cursor = resolver.query(UserInfoContract.CONTENT_URI, null, UserInfoContract.COLUMN_KEY + "=?", new String[]{key}, null);
        // Only the first matching row is read.
        if (cursor != null && cursor.moveToFirst()) {
            String localKey = cursor.getString(cursor.getColumnIndex(UserInfoContract.COLUMN_KEY));
            String localValue = cursor.getString(cursor.getColumnIndex(UserInfoContract.COLUMN_VALUE));
            // The value may be null when v is null, which differs from a missing key, where the
            // entry itself is null.
            entry = new AbstractMap.SimpleEntry<>(localKey, localValue);
        }

        if (cursor != null) {
            cursor.close();
        }

        return entry;
    }
}
