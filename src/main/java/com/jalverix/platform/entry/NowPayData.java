/*
 * Holds a single mhtSignature String with a plain getter and setter; toString quotes it under the
 * MsgNowPayData label.
 */
package com.jalverix.platform.entry;

public class NowPayData {
    /**
     * 签名信息
     */
    private String mhtSignature;

    public String getMhtSignature() {
        return mhtSignature;
    }

    public void setMhtSignature(String mhtSignature) {
        this.mhtSignature = mhtSignature;
    }

    @Override
    public String toString() {
        return "MsgNowPayData{" +
                "mhtSignature='" + mhtSignature + '\'' +
                '}';
    }
}
