package com.jalverix.platform.entry;

public class MsgIpayData {
    private String app_id;
    private String orderSeq;
    private String partner;
    private String rsa_private;
    private String seller;

    public String getApp_id() {
        return app_id;
    }

    public String getOrderSeq() {
        return orderSeq;
    }

    public String getPartner() {
        return partner;
    }

    public String getRsa_private() {
        return rsa_private;
    }

    public String getSeller() {
        return seller;
    }
}
