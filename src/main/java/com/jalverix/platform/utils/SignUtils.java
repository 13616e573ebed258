package com.jalverix.platform.utils;

import com.jalverix.platform.common.util.CommonUtils;

/**
 * Signature of a share link: the MD5 of the signed text, in lowercase hex.
 */
public class SignUtils {

    public static String sign(String content) {
        return CommonUtils.md5Hex(content);
    }
}
