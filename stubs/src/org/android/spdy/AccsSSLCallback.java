package org.android.spdy;

/**
 * Stand-in for the tnet/spdy library's SSL callback: gives the signed key for a handshake.
 */
public interface AccsSSLCallback {
    byte[] getSSLPublicKey(int sslKeyVersion, byte[] data);
}
