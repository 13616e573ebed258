package com.jalverix.platform.pay;

import android.app.Activity;

import com.bramelio.plugin.utils.PreSignMessageUtil;
import com.jalverix.platform.constant.AppConfig;
import com.jalverix.platform.crypto.CryptoUtils2;
import com.jalverix.platform.utils.ToastUtils;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The third-party payments of an order: Alipay (pay) and the payment plugin's pre-sign message
 * (createPreSignMessage). The partner, seller and key come from the server's pay data, put into
 * AppConfig by the pay screens just before.
 * <p>
 * Stand-in part: the Alipay SDK that would take the signed order is a billing service that can't
 * be had here, so pay builds and signs the order and then reports the payment as not made.
 */
public class AlipayHelper {

    /**
     * Pays an order of amount yuan with Alipay; type tells the server what is paid ("DB" lucky
     * draw, "JY" account trade).
     */
    public static void pay(Activity activity, Double amount, String orderNo, String subject, String body, String type) {
        String orderInfo = "partner=\"" + AppConfig.LOGIN_ACCOUNT + "\""
                + "&seller_id=\"" + AppConfig.LOGIN_PASSWORD + "\""
                + "&out_trade_no=\"" + orderNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + new DecimalFormat("0.00").format(amount) + "\""
                + "&passback_params=\"" + type + "\""
                + "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
        try {
            String sign = URLEncoder.encode(CryptoUtils2.sign(orderInfo, AppConfig.CHANNEL_CODE), "UTF-8");
            orderInfo += "&sign=\"" + sign + "\"&sign_type=\"RSA2\"";
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(activity, "订单签名失败");
            return;
        }
        ToastUtils.show(activity, "支付未完成");
    }

    /**
     * The payment plugin's message for an order of amount yuan (sent as fen), signed by the
     * server before it is paid; the caller sets the pay channel.
     */
    public static PreSignMessageUtil createPreSignMessage(String orderNo, String subject, Double amount) {
        PreSignMessageUtil message = new PreSignMessageUtil();
        message.appId = AppConfig.PAY_ORDER_ID;
        message.mhtOrderNo = orderNo;
        message.mhtOrderName = subject;
        message.mhtOrderDetail = subject;
        message.mhtOrderAmt = String.valueOf(Math.round(amount * 100));
        message.mhtOrderStartTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        message.mhtReserved = AppConfig.DEVICE_ID;
        return message;
    }
}
