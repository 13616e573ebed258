/*
 * The respCode values the merchant's receiver may see in ResponseParams, from "00" for success to
 * "03" for an unknown result.
 */
package com.bramelio.plugin.conf.flags;

/**
 * 返回商户的支付结果码 (ResponseParams.respCode)
 */
public enum CALLMHT_STATUS_CODE {
    CALL_MHT_SUCCESS("00"),
    CALL_MHT_FAIL("01"),
    CALL_MHT_CANCEL("02"),
    CALL_MHT_UNKNOWN("03");

    private final String code;

    CALLMHT_STATUS_CODE(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
