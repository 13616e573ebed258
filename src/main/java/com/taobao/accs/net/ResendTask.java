/*
 * Resends, or reports the result of, one stored message looked up by its numeric id. When the
 * retry flag is set, a negative id is passed to the service manager's error handler instead.
 */
package com.taobao.accs.net;

import com.taobao.accs.data.Message;
import com.taobao.accs.utl.AccsUtils;
import com.taobao.accs.utl.StatsUtils;

class ResendTask implements Runnable {

    ResendTask(ServiceManager serviceManager, int id, boolean isListenerMsg, int flag) {
        this.owner = serviceManager;
        this.msgId = id;
        this.retry = isListenerMsg;
        this.sendFlag = flag;
    }

    @Override
    public void run() {
        // An id of zero matches neither branch, so the task does nothing.
        if (msgId > 0) {
            String key = AccsUtils.toKey(msgId);
            Message message = owner.messageService.getMessage(key);
            if (message != null) {
                if (retry) {
                    // A failed resend with the 2000 timeout is reported through onResult with
                    // sendFlag, while a successful one reports nothing here.
                    if (!owner.sendMessage(message, 2000)) {
                        owner.messageService.onResult(message, sendFlag);
                    }
                    if (message.getPerformance() != null) {
                        StatsUtils.reportCount("accs", "resend", "total_tnet", 0.0);
                    }
                } else {
                    owner.messageService.onResult(message, sendFlag);
                }
            }
        }
        // a negative id with retry set is handed back to the service manager
        if (msgId < 0 && retry) {
            owner.handleError(msgId);
        }
    }

    final ServiceManager owner;
    final int msgId;
    final boolean retry;
    final int sendFlag;
}
