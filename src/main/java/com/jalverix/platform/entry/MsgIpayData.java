package com.jalverix.platform.entry;

/**
 * The pay data of an order: the Alipay settings (IpayData) with the order's number and the
 * payment plugin's app id.
 */
public class MsgIpayData extends IpayData {
    private String app_id;
    private String orderSeq;

    public String getApp_id() {
        return app_id;
    }

    public String getOrderSeq() {
        return orderSeq;
    }
}
