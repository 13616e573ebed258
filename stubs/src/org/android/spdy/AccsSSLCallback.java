// Stand-in for the tnet/spdy library's SSL callback: gives the signed key for a handshake.
package org.android.spdy;

public interface AccsSSLCallback {
    byte[] getSSLPublicKey(int sslKeyVersion, byte[] data);
}
