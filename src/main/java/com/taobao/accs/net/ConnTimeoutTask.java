/*
 * Closes a connection's session when the attempt this task was made for, matched by key, is still
 * the current one and has stayed in state 2.
 */
package com.taobao.accs.net;

class ConnTimeoutTask implements Runnable {

    ConnTimeoutTask(Connection connection, String connId) {
        owner = connection;
        connKey = connId;
    }

    @Override
    public void run() {
        // the connection attempt is still pending: close the session
        if (connKey != null && connKey.equals(owner.currentConnKey)) {
            // In any other state the task leaves the connection unchanged.
            if (owner.state == 2) {
                owner.sessionAvailable = false;
                owner.needsReconnect = true;
                owner.closeSession();
                owner.connStats.setCloseReason("conn timeout");
            }
        }
    }

    final Connection owner;
    final String connKey;
}
