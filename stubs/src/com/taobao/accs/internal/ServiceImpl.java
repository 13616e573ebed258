// Stand-in for the ACCS SDK's service body (the outer class of IntentCommandTask,
// IntentMessageHandler, MessageServiceImpl and ServiceCallTask): commands wait in a queue until
// process() hands them to the base service.
package com.taobao.accs.internal;

import android.app.Service;
import android.content.Intent;

import java.util.LinkedList;

public class ServiceImpl {
    public Service baseService;
    private final LinkedList<Intent> commands = new LinkedList<>();

    public ServiceImpl(Service baseService) {
        this.baseService = baseService;
    }

    private void handleCommand(Intent intent, String command) {
        synchronized (commands) {
            commands.add(new Intent(intent).putExtra("command", command));
        }
    }

    /** The accessor javac made for IntentCommandTask when it was an inner class. */
    static void access$2900(ServiceImpl service, Intent intent, String command) {
        service.handleCommand(intent, command);
    }

    public void process() {
        while (true) {
            Intent intent;
            synchronized (commands) {
                intent = commands.poll();
            }
            if (intent == null || baseService == null) {
                return;
            }
            baseService.onStartCommand(intent, 0, 0);
        }
    }
}
