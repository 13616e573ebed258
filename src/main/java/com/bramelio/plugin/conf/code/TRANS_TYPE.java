/*
 * Pairs each payment channel with its two-digit payChannelType string, 11 to 16; getCode returns
 * that string.
 */
package com.bramelio.plugin.conf.code;

/**
 * 支付渠道类型 (payChannelType)
 */
public enum TRANS_TYPE {
    ALIPAY("11"),
    BAIDU_PAY("12"),
    WECHAT_PLUGIN_PAY("13"),
    QQ_PAY("14"),
    UPMP("15"),
    WECHAT_WAP_PAY("16");

    private final String code;

    TRANS_TYPE(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
