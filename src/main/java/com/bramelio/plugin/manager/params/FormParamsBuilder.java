/*
 * Singleton that builds the request form strings for the trade-result query and the voucher
 * request from one reusable parameter map. Each build method clears the map, fills it and turns it
 * into a form string through StringUtils. The query form also gets an MD5 signature.
 */
package com.bramelio.plugin.manager.params;

import com.bramelio.plugin.conf.code.FUNCODE_CODE;
import com.bramelio.plugin.conf.SignConfig;
import com.bramelio.plugin.utils.NativeUtils;
import com.bramelio.plugin.utils.StringUtils;

import java.util.HashMap;

/**
 * 表单参数构建类
 */
public final class FormParamsBuilder {

    /**
     * Both build methods share this map and overwrite it on each call, so the returned string is
     * the only lasting output.
     */
    private HashMap params = new HashMap(13);

    private FormParamsBuilder() {

    }

    FormParamsBuilder(byte ignored) {
        this();
    }

    public static FormParamsBuilder getInstance() {
        return FormParamsBuilderHolder.INSTANCE;
    }

    /**
     * 构建查询交易结果请求表单
     */
    public final String buildQueryTradeResultForm(String appId, String mhtOrderNo) {
        // Clearing first keeps fields from an earlier voucher form, such as payChannelType, out of
        // this form and out of its signature.
        params.clear();
        params.put("funcode", FUNCODE_CODE.QUERY_TRADE_RESULT.getFuncode());
        params.put("appId", appId);
        params.put("mhtOrderNo", mhtOrderNo);
        params.put("mhtCharset", "UTF-8");
        String tmp = StringUtils.createFormString(params, true, false);
        // The signature covers only the fields put so far: it is the MD5 of that form string
        // joined by "&" to the MD5 of SignConfig.SIGN_KEY. mhtSignType is added afterwards and is
        // not signed.
        params.put("mhtSignature", NativeUtils.md5(tmp + "&" + NativeUtils.md5(SignConfig.SIGN_KEY)));
        params.put("mhtSignType", "MD5");
        return StringUtils.createFormString(params, false, false);
    }


    /**
     * 构建获取凭证请求表单
     */
    public final String buildVoucherGetForm(String appId, String nowPayOrderNo, String orderSysReserveSign, String payChannelType) {
        params.clear();
        params.put("funcode", FUNCODE_CODE.VOUCHER_GET.getFuncode());
        params.put("appId", appId);
        params.put("nowPayOrderNo", nowPayOrderNo);
        params.put("orderSysReserveSign", orderSysReserveSign);
        params.put("payChannelType", payChannelType);
        // The voucher form carries no signature.
        params.put("deviceType", "01");
        return StringUtils.createFormString(params, false, false);
    }

    static final class FormParamsBuilderHolder {
        static final FormParamsBuilder INSTANCE = new FormParamsBuilder((byte) 0);
    }
}
