/*
 * Captures an intent so TaskDispatcher can process it on whichever thread later runs this task.
 */
package com.taobao.accs.internal;

import android.content.Intent;

class IntentDispatchTask implements Runnable {
    final Intent intent;
    final TaskDispatcher dispatcher;

    IntentDispatchTask(TaskDispatcher dispatcher, Intent intent) {
        this.dispatcher = dispatcher;
        this.intent = intent;
    }

    public void run() {
        TaskDispatcher.access$2500(dispatcher, intent);
    }
}
