package com.bramelio.plugin.utils;

import java.util.HashMap;

/**
 * 预签名的订单信息: the merchant fills the order, generatePreSignMessage gives the text its
 * server signs (mhtSignature), and pay takes that text with "&mhtSignature=..." appended.
 */
public class PreSignMessageUtil {

    public String appId;

    public String mhtOrderNo;

    public String mhtOrderName;

    public String mhtOrderDetail;

    /**
     * 订单金额, in fen (分): a whole number above 0
     */
    public String mhtOrderAmt;

    public String mhtOrderType = "01";

    public String mhtCurrencyType = "156";

    public String mhtCharset = "UTF-8";

    /**
     * 下单时间, yyyyMMddHHmmss
     */
    public String mhtOrderStartTime;

    /**
     * 商户保留字段
     */
    public String mhtReserved;

    public String payChannelType;

    /**
     * The non-blank fields as a form, keys in order.
     */
    public String generatePreSignMessage() {
        HashMap form = new HashMap();
        form.put("appId", appId);
        form.put("mhtOrderNo", mhtOrderNo);
        form.put("mhtOrderName", mhtOrderName);
        form.put("mhtOrderDetail", mhtOrderDetail);
        form.put("mhtOrderAmt", mhtOrderAmt);
        form.put("mhtOrderType", mhtOrderType);
        form.put("mhtCurrencyType", mhtCurrencyType);
        form.put("mhtCharset", mhtCharset);
        form.put("mhtOrderStartTime", mhtOrderStartTime);
        form.put("mhtReserved", mhtReserved);
        form.put("payChannelType", payChannelType);
        return StringUtils.createFormString(form, true, false);
    }
}
