// Stand-in for the ACCS SDK's task executor: a shared pool of daemon threads.
package com.taobao.accs.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private static final ExecutorService pool = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "accs-task");
        t.setDaemon(true);
        return t;
    });

    public static void execute(Runnable task) {
        pool.execute(task);
    }
}
