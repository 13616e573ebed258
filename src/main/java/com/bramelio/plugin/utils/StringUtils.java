/*
 * Builds and parses key=value&key=value forms and provides two null-aware string checks.
 * createFormString and parseFormString work in opposite directions, and both send optional URL
 * coding of values through code using UTF-8.
 */
package com.bramelio.plugin.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 字符串与表单 (key=value&key=value) 工具
 */
public final class StringUtils {

    /**
     * Null, empty and whitespace-only strings all count as blank; createFormString drops a pair
     * with such a value.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Two nulls are equal; a null and a non-null are not.
     */
    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Joins the non-blank values; sorted puts the keys in order (the text that is signed),
     * encode URL-encodes the values.
     */
    public static String createFormString(HashMap form, boolean sorted, boolean encode) {
        // The keys are copied out so they can be sorted; with sorted false they keep HashMap
        // order, which is not fixed.
        List<String> keys = new ArrayList<String>();
        for (Object key : form.keySet()) {
            keys.add((String) key);
        }
        if (sorted) {
            Collections.sort(keys);
        }
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            String value = (String) form.get(key);
            // Blank values are skipped with no separator, so a=1, b=" ", c=3, sorted, gives
            // "a=1&c=3".
            if (isBlank(value)) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            // Only values are encoded, never keys.
            text.append(key).append('=').append(encode ? code(value, true) : value);
        }
        return text.toString();
    }

    /**
     * Splits a form at '&' and each pair at its first '='; decode URL-decodes the values.
     */
    public static HashMap parseFormString(String formString, boolean decode) {
        HashMap form = new HashMap();
        // Each pair is split at its first '=', so "k=a=b" gives key k and value "a=b". "=x" (i is
        // 0) and a bare "k" are dropped, and a later duplicate key replaces an earlier one.
        for (String pair : formString.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                String value = pair.substring(i + 1);
                form.put(pair.substring(0, i), decode ? code(value, false) : value);
            }
        }
        return form;
    }

    /**
     * UTF-8 is always supported, so the checked exception is rethrown unchecked instead of being
     * declared.
     */
    private static String code(String value, boolean encode) {
        try {
            return encode ? URLEncoder.encode(value, "UTF-8") : URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
