/*
 * Wraps an intent and its command string in a Runnable, so ServiceImpl can handle them later on
 * whichever thread runs the task.
 */
package com.taobao.accs.internal;

import android.content.Intent;

class IntentCommandTask implements Runnable {
    final Intent intent;
    final String command;
    final ServiceImpl service;

    IntentCommandTask(ServiceImpl service, Intent intent, String command) {
        this.service = service;
        this.intent = intent;
        this.command = command;
    }

    public void run() {
        ServiceImpl.access$2900(service, intent, command);
    }
}
