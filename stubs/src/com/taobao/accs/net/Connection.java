// Stand-in for the ACCS SDK's connection (the outer class of ConnTimeoutTask, EnqueueTask and
// SslKeyCallback): its key, state (0 closed, 2 connecting, 3 connected), session flags, stats and
// the queue of messages waiting to go out.
package com.taobao.accs.net;

import android.content.Context;

import com.taobao.accs.data.Message;

import java.util.LinkedList;

public class Connection {
    final Context context;
    final String appKey;
    final String authCode;
    final LinkedList<Message> messageQueue = new LinkedList<>();
    final ConnStats connStats = new ConnStats();
    volatile String currentConnKey;
    volatile int state;
    volatile boolean sessionAvailable;
    volatile boolean needsReconnect;

    public Connection(Context context, String appKey, String authCode) {
        this.context = context;
        this.appKey = appKey;
        this.authCode = authCode;
    }

    void closeSession() {
        state = 0;
    }

    void prepareMessage(Message message) {
        message.markSending();
    }
}
