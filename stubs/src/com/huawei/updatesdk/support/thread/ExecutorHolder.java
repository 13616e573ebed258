// Stand-in for the update SDK's thread pools: the default pool, and an alternate one for requests
// that should not wait behind it.
package com.huawei.updatesdk.support.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorHolder {
    public static ThreadPoolExecutor defaultExecutor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), r -> daemon(r, "store-default"));
    public static Executor alternateExecutor = Executors.newSingleThreadExecutor(r -> daemon(r, "store-alternate"));

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }
}
