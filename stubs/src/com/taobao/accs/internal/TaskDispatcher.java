// Stand-in for the ACCS SDK's task dispatcher (the outer class of IntentDispatchTask): hands each
// intent to the service's message handler, on the thread that made the dispatcher.
package com.taobao.accs.internal;

import android.os.Bundle;
import android.os.Message;

public class TaskDispatcher {
    private final IntentMessageHandler handler;

    public TaskDispatcher(ServiceImpl service) {
        handler = new IntentMessageHandler(service);
    }

    private void dispatch(android.content.Intent intent) {
        if (intent == null) {
            return;
        }
        Message message = handler.obtainMessage();
        Bundle data = new Bundle();
        data.putParcelable("intent", intent);
        message.setData(data);
        handler.sendMessage(message);
    }

    /** The accessor javac made for IntentDispatchTask when it was an inner class. */
    static void access$2500(TaskDispatcher dispatcher, android.content.Intent intent) {
        dispatcher.dispatch(intent);
    }
}
