package com.garletor.pay;

/**
 * 支付常量定义.
 * 
 */
public final class PayType {

    /**
     * 阿里支付. 
     * 
     */
    public static final int ALIPAY = 0;

    /**
     * QQ财付通支付. 
     * 
     */
    public static final int TENPAY = 1;

    /**
     * 微信支付. 
     * 
     */
    public static final int WECHAT = 2;
}
