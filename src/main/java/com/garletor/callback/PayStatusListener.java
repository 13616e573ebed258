/*
 * Receives a payment's status, content, payment type and extra data.
 */
package com.garletor.callback;

public interface PayStatusListener {
    /**
     * 支付结果监听
     */
    public void onPayResult(String status, String content, int paytype, String extdata);
}
