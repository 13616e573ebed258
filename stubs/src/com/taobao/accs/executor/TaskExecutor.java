package com.taobao.accs.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the ACCS SDK's task executor: a shared pool of daemon threads.
 */
public class TaskExecutor {
    private static final ScheduledExecutorService pool = Executors.newScheduledThreadPool(2, r -> {
        Thread t = new Thread(r, "accs-task");
        t.setDaemon(true);
        return t;
    });

    public static void execute(Runnable task) {
        pool.execute(task);
    }

    public static void schedule(Runnable task, long delay, TimeUnit unit) {
        pool.schedule(task, delay, unit);
    }
}
