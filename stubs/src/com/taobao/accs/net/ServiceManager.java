// Stand-in for the ACCS SDK's service manager (the outer class of ResendTask and
// TryStartServiceTask): binds the app to a connection, puts sent messages on its queue and keeps
// them pending in the message service until their result.
package com.taobao.accs.net;

import android.content.Context;

import com.taobao.accs.data.Message;
import com.taobao.accs.data.MessageService;
import com.taobao.accs.utl.ALog;

public class ServiceManager {
    final Context context;
    final MessageService messageService = new MessageService();
    volatile Connection connection;
    volatile int lastError;
    private final String appKey;
    private final String authCode;

    public ServiceManager(Context context, String appKey, String authCode) {
        this.context = context;
        this.appKey = appKey;
        this.authCode = authCode;
    }

    String getAppKey() {
        return appKey;
    }

    String getTag() {
        return "ServiceManager_" + appKey;
    }

    void bindApp(Context context) {
        if (connection == null) {
            connection = new Connection(context, appKey, authCode);
        }
    }

    /**
     * Queues the message on the bound connection and keeps it pending; false while no connection
     * is bound. Waiting out the timeout is left to the caller.
     */
    boolean sendMessage(Message message, int timeout) {
        Connection conn = connection;
        if (conn == null) {
            return false;
        }
        messageService.addMessage(message);
        new EnqueueTask(conn, message, true).run();
        return true;
    }

    void handleError(int errorCode) {
        lastError = errorCode;
        ALog.e(getTag(), "handleError", "code", errorCode);
    }
}
