package com.jalverix.platform.constant;

/**
 * Values shared across the app, set while it runs.
 */
public class AppConfig {

    /**
     * The server's RSA public key (Base64 of the X.509 key), handed out by index/icon at the
     * start; RequestHelper encrypts the request parameters with it.
     */
    public static String CACHE_PATH = "";

    /**
     * Session token of the download service; while it is empty a download needs no login.
     */
    public static String SESSION_TOKEN = "";

    /**
     * Kind of the order being paid ("DB" lucky draw), read back when the WeChat payment returns.
     */
    public static String DEVICE_ID = "";

    /**
     * Alipay partner, seller and RSA private key of the order being paid, from the server's pay
     * data.
     */
    public static String LOGIN_ACCOUNT = "";
    public static String LOGIN_PASSWORD = "";
    public static String CHANNEL_CODE = "";

    /**
     * App id of the payment plugin for the order being paid.
     */
    public static String PAY_ORDER_ID = "";

    /**
     * Set once the user has been asked to confirm downloading over mobile data.
     */
    public static boolean isUpdateRequired = false;
}
