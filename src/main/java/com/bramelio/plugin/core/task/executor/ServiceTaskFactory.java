/*
 * Picks the executor for a service code. REMOTE_SERVICE yields a FuncodeTaskDispatcher bound to
 * the given host, and every other code yields null, so callers must check the result.
 */
package com.bramelio.plugin.core.task.executor;

import com.bramelio.plugin.conf.code.SERVICE_CODE;
import com.bramelio.plugin.core.task.TaskHost;
import com.bramelio.plugin.core.task.executor.base.FuncodeExecutor;

public final class ServiceTaskFactory {
    /**
     * 创建服务任务
     */
    public static FuncodeExecutor create(TaskHost task, SERVICE_CODE service) {
        switch (service) {
            case REMOTE_SERVICE:
                return new FuncodeTaskDispatcher(task);
            default:
                return null;
        }
    }
}
