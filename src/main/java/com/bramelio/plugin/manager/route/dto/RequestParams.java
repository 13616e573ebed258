/*
 * The two fields that pay keeps so the trade-state query can name the order.
 */
package com.bramelio.plugin.manager.route.dto;

/**
 * 当前支付请求中插件还要用到的字段
 */
public class RequestParams {
    public String appId;

    public String mhtOrderNo;
}
