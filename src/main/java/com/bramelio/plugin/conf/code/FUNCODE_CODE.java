/*
 * Maps each of three request kinds to the code string that getFuncode returns, F001 to F003.
 */
package com.bramelio.plugin.conf.code;

/**
 * 业务码
 */
public enum FUNCODE_CODE {
    ORDER_INIT("F001"),
    VOUCHER_GET("F002"),
    QUERY_TRADE_RESULT("F003");

    private final String funcode;

    FUNCODE_CODE(String funcode) {
        this.funcode = funcode;
    }

    public String getFuncode() {
        return funcode;
    }
}
