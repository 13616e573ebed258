/*
 * Receives a payment's status, content, payment type and extra data.
 */
package com.garletor.pay;

public interface PayCallback {
    /**
     * 支付结果监听
     */
    public void onPayResult(String status, String content, int paytype, String extdata);
}
