/*
 * Holds a channel record (channel id, inviting user id and two payment-restriction flags) and
 * converts it to and from UTF-8 text made of "key=value" lines. toByteArray writes only fields
 * that are set, non-zero or true. fromString reads them back, skipping blank or malformed lines
 * and ignoring unknown keys, so zero ids and false flags come back as null. The other classes in
 * this package store these bytes in an APK zip comment or in preferences and rebuild the record
 * from them.
 */
package com.garletor.bsjsdk.channel;

import java.io.Serializable;

public final class BSJSdkChannelDomain implements Serializable {
    private static final String CHARACTER = "UTF-8";
    private static final String KEY_INVITEUID = "i";
    private static final String KEY_CHANNELID = "c";
    private static final String KEY_NOFIRSTCARDPAID = "nosckpaid";
    private static final String KEY_NOBALANCEPAID = "nobalancepaid";
    private static final String KV_SPLIT = "=";
    private static final String ITEM_SPLIT = "\n";
    /**
     * 联运SDK渠道号
     */
    private Integer channelId;
    /**
     * 邀请用户ID
     */
    private Integer inviteUid;

    /**
     * 是否不支持首充卡支付
     */
    private Boolean noSupportFirstCardPaid;

    /** 是否不支持余额支付 */
    private Boolean noSupportBalancePaid;

    public Boolean getNoSupportBalancePaid() {
        return noSupportBalancePaid;
    }

    public void setNoSupportBalancePaid(Boolean noSupportBalancePaid) {
        this.noSupportBalancePaid = noSupportBalancePaid;
    }

    public Boolean getNoSupportFirstCardPaid() {
        return noSupportFirstCardPaid;
    }

    public void setNoSupportFirstCardPaid(Boolean noSupportFirstCardPaid) {
        this.noSupportFirstCardPaid = noSupportFirstCardPaid;
    }

    public Integer getInviteUid() {
        return inviteUid;
    }

    public void setInviteUid(Integer inviteUid) {
        this.inviteUid = inviteUid;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    /**
     * Returns null for null or empty input, or when no line has a non-empty key and value; any
     * such line, even one with an unknown key, yields an object. A non-numeric id throws inside
     * the loop, which stops parsing and returns the fields read before it. Example:
     * "i=5\nc=\nnosckpaid=TRUE" gives inviteUid 5, channelId null and noSupportFirstCardPaid true.
     */
    public static BSJSdkChannelDomain fromString(byte[] bytes) {
        BSJSdkChannelDomain channelDomain = null;
        try {
            if (bytes != null && bytes.length != 0) {
                String data = new String(bytes, CHARACTER);
                String[] items = data.split(ITEM_SPLIT);
                if (null != items && 0 != items.length) {
                    for (String item : items) {
                        // Only the text between the first and second '=' is used as the value; a
                        // line without '=', or with nothing after it, splits into fewer than two
                        // parts and is skipped.
                        String[] kv = item.split(KV_SPLIT);
                        if (null == kv || kv.length < 2) {
                            continue;
                        }else{
                            String k = kv[0];
                            String v = kv[1];
                            if (k == null || k.length()==0 || v==null || v.length()==0){
                                continue;
                            }else{
                                // The object is created lazily, so input with no usable line
                                // returns null rather than an empty record.
                                if (null == channelDomain) {
                                    channelDomain = new BSJSdkChannelDomain();
                                }
                            }
                            if (k.equals(KEY_INVITEUID)) {
                                channelDomain.inviteUid = Integer.parseInt(v);
                            } else if (k.equals(KEY_CHANNELID)) {
                                channelDomain.channelId = Integer
                                        .parseInt(v);
                            } else if (k.equals(KEY_NOFIRSTCARDPAID)) {
                            	// parseBoolean gives true only for "true" in any letter case; any
                            	// other text reads as false.
                            	channelDomain.noSupportFirstCardPaid = Boolean.parseBoolean(v);
                            } else if (k.equals(KEY_NOBALANCEPAID)) {
                            	channelDomain.noSupportBalancePaid = Boolean.parseBoolean(v);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelDomain;
    }

    /**
     * A separator is appended after each slot once anything has been written, so skipped fields
     * can leave empty lines, which fromString ignores. Example: inviteUid 5, channelId null and
     * noSupportFirstCardPaid true give "i=5\n\nnosckpaid=true\n". With nothing set, the result is
     * an empty array, not null.
     */
    public byte[] toByteArray() {
        byte[] bytes = null;
        try {
            String s = "";
            // Zero is treated like unset and omitted, so it reads back as null.
            if (this.inviteUid != null && this.inviteUid != 0)
                s = KEY_INVITEUID + KV_SPLIT + this.inviteUid.toString();
            if (s.length() > 0)
                s += ITEM_SPLIT;
            if (this.channelId != null && this.channelId != 0)
                s += (KEY_CHANNELID + KV_SPLIT + this.channelId.toString());
            if (s.length() > 0)
                s += ITEM_SPLIT;
            if (this.noSupportFirstCardPaid != null && this.noSupportFirstCardPaid == true)
                s += (KEY_NOFIRSTCARDPAID + KV_SPLIT + "true");
            if (s.length() > 0)
                s += ITEM_SPLIT;
            if (this.noSupportBalancePaid != null && this.noSupportBalancePaid == true)
                s += (KEY_NOBALANCEPAID + KV_SPLIT + "true");
            bytes = s.getBytes(CHARACTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }
}
