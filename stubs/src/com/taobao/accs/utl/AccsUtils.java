// Stand-in for the ACCS SDK's utilities: the key a message id is stored under, and the signature
// the SSL handshake asks for (HMAC-SHA256 of app key and data, keyed by the auth code).
package com.taobao.accs.utl;

import android.content.Context;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AccsUtils {

    public static String toKey(int id) {
        return String.valueOf(id);
    }

    public static byte[] getSslPublicKey(Context context, String appKey, String authCode, byte[] data) {
        if (appKey == null || authCode == null || data == null) {
            return null;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(authCode.getBytes("UTF-8"), "HmacSHA256"));
            mac.update(appKey.getBytes("UTF-8"));
            return mac.doFinal(data);
        } catch (Exception e) {
            ALog.e("AccsUtils", "getSslPublicKey", "error", e.toString());
            return null;
        }
    }
}
