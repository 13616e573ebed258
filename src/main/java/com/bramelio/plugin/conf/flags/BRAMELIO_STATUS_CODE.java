/*
 * Two codes from the payment service; the plugin compares transStatus with SUCCESS's "A001" to
 * recognise a paid trade.
 */
package com.bramelio.plugin.conf.flags;

/**
 * 支付服务的应答码 (responseCode) and trade status (transStatus)
 */
public enum BRAMELIO_STATUS_CODE {
    SUCCESS("A001"),
    FAIL("A002");

    private final String code;

    BRAMELIO_STATUS_CODE(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
