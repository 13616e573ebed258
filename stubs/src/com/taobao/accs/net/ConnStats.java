// Stand-in for the ACCS SDK's connection statistics: why the last session was closed.
package com.taobao.accs.net;

public class ConnStats {
    String closeReason;

    public void setCloseReason(String reason) {
        closeReason = reason;
    }
}
