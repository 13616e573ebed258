/*
 * Answers the SPDY SSL key request by passing its data, plus the connection's context, app key and
 * auth code, to a utility; the key version is ignored.
 */
package com.taobao.accs.net;

import com.taobao.accs.utl.AccsUtils;

class SslKeyCallback implements org.android.spdy.AccsSSLCallback {

    SslKeyCallback(Connection connection) {
        owner = connection;
    }

    @Override
    public byte[] getSSLPublicKey(int sslKeyVersion, byte[] origindata) {
        byte signdata[] = AccsUtils.getSslPublicKey(owner.context, owner.appKey, owner.authCode, origindata);
        return signdata;
    }

    final Connection owner;
}
