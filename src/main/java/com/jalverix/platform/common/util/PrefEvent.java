package com.jalverix.platform.common.util;

/**
 * A changed setting, as SessionStore hands it to its observers: the key and its new value.
 */
public class PrefEvent {

    public final String key;
    public final Object value;

    public PrefEvent(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
