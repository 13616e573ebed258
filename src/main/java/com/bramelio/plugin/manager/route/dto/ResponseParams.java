package com.bramelio.plugin.manager.route.dto;

/**
 * 返回商户的支付结果: respCode is a CALLMHT_STATUS_CODE code; errorCode and respMsg tell a failure.
 */
public class ResponseParams {
    public String respCode;

    public String errorCode;

    public String respMsg;
}
