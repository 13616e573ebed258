package com.bramelio.plugin.manager.route.impl;

import com.bramelio.plugin.manager.route.dto.ResponseParams;

/**
 * 商户接收支付结果的接口, called on the main thread.
 */
public interface ReceivePayResult {
    void onBramelioTransResult(ResponseParams responseParams);
}
