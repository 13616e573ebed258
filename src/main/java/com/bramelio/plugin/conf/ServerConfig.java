package com.bramelio.plugin.conf;

/**
 * 服务端配置
 */
public final class ServerConfig {
    /**
     * 支付服务地址: the host is one the project's hosts file points at this machine.
     */
    public static String serverUrl = "http://pay.example:15023/pay";
}
