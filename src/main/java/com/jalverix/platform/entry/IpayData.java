/*
 * Three read-only strings: partner, rsa_private and seller. MsgIpayData extends this class and
 * adds its own fields.
 */
package com.jalverix.platform.entry;

public class IpayData {
    private String partner;
    private String rsa_private;
    private String seller;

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
