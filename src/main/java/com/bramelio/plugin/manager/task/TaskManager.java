/*
 * Singleton that starts request tasks. Each execute wraps the current presenter, service, funcode
 * and progress dialog in a new TaskHost, starts it with the given args, and records it weakly
 * under its funcode.
 */
package com.bramelio.plugin.manager.task;

import android.app.ProgressDialog;

import com.bramelio.plugin.callback.TaskMessageListener;
import com.bramelio.plugin.conf.code.FUNCODE_CODE;
import com.bramelio.plugin.conf.code.SERVICE_CODE;
import com.bramelio.plugin.core.task.TaskHost;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class TaskManager {

    private TaskManager() {

    }

    TaskManager(byte ignored) {
        this();
    }

    public static TaskManager getInstance() {
        return TaskManagerHolder.INSTANCE;
    }


    /**
     * 异步任务本地缓存map
     */
    private static HashMap taskMap = new HashMap();
    /**
     * 结果回调器
     */
    private TaskMessageListener presenter = null;


    /**
     * 设置消息回调
     */
    public final void setPresenter(TaskMessageListener presenter) {
        // Read when each execute builds its TaskHost, so set it before the call whose results it
        // should receive.
        this.presenter = presenter;
    }


    /**
     * 执行异步请求
     */
    public final void execute(SERVICE_CODE service, FUNCODE_CODE funcode, ProgressDialog progress,
                              String... args) {
        TaskHost task = new TaskHost(presenter, service, funcode, progress);
        task.execute(args);
        // The map is keyed by funcode, so a second run of the same funcode replaces the earlier
        // entry. The WeakReference lets the host be collected once nothing else holds it, and the
        // map is static, so every TaskManager instance shares it.
        taskMap.put(funcode, new WeakReference<TaskHost>(task));
    }

}
