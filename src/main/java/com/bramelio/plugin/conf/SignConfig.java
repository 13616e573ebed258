package com.bramelio.plugin.conf;

/**
 * 签名配置
 */
public final class SignConfig {
    /**
     * 商户的签名密钥, shared with the merchant's server that signs the pre-sign message.
     */
    public static String SIGN_KEY = "YOUR_APP_KEY";
}
