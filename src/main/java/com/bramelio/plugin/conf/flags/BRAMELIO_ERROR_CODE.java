/*
 * The constant's name() is the errorCode sent to the merchant, and getErrorMsg gives the Chinese
 * text used as respMsg.
 */
package com.bramelio.plugin.conf.flags;

/**
 * 插件错误码; name() is the code
 */
public enum BRAMELIO_ERROR_CODE {
    PE002("网络通讯超时"),
    PE004("支付失败"),
    PE006("支付渠道不可用"),
    PE010("支付结果未知"),
    PE011("支付服务返回错误");

    private final String errorMsg;

    BRAMELIO_ERROR_CODE(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
