/*
 * Sends one form-encoded POST to the payment service and returns the body as text. Every failure
 * collapses into null: a refused connection, a time-out, a non-200 status or an I/O error. The
 * connection is always disconnected in finally.
 */
package com.bramelio.plugin.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 与支付服务的HTTP通讯
 */
public final class HttpRequester {

    /**
     * Milliseconds, applied both to connecting and to each wait while reading.
     */
    private static final int TIMEOUT = 15000;

    /**
     * POSTs the form and returns the reply's body, or null when no reply comes (the callers
     * retry and then report a network time-out).
     */
    public static String request(String url, String params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            // The body is written as UTF-8 to match the charset in the header; a null params
            // throws inside the try and so also returns null.
            out.write(params.getBytes("UTF-8"));
            out.close();
            // Any status other than 200, including 204 or a redirect, returns null without reading
            // the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1, so a body of any length is kept
            // whole.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
