/*
 * Builds a WeChat OAuth2 authorize link with snsapi_base scope. Its redirect goes to the
 * red-packet callback chosen by getHongbaoUrl, and its state carries oid and onlyCode.
 */
package com.jalverix.platform.utils;

import java.net.URLEncoder;

/**
 * WeChat授权URL的构造器。
 */
public class WeChatAuthUrl {

    private static String APP_ID = "YOUR_WECHAT_APP_ID";
    private static String OAUTH_URL_BASE = "https://open.weixin.qq.com/connect/oauth2/authorize?";
    private static String hongbaoUrl ;

    // 根据服务器地址选择红包回调地址
    public static String getHongbaoUrl() {
        if("http://server.example:15022/appserver/".equals("http://us.example:8080/appserver/")) {
            hongbaoUrl = "http://us.example/appserver/wechat/hongbao";
        }else{
            hongbaoUrl = "http://ust1.example/appserver/wechat/hongbao";
        }
        return hongbaoUrl;
    }

    public static String buildAuthUrl(String oid,String onlyCode){

        // state is joined raw and then encoded whole, so its & and = do not split the outer query.
        // For example, oid 12 and onlyCode ab give auth%26oid%3D12%26onlyCode%3Dab.
        String state = "auth&oid="+oid+"&onlyCode="+onlyCode;

        String url = OAUTH_URL_BASE + "appid="+APP_ID+
             "&redirect_uri="+ URLEncoder.encode(getHongbaoUrl()) +
             "&response_type=code&scope=snsapi_base&state=" + URLEncoder.encode(state) + "#wechat_redirect";

        return url;
    }
}
