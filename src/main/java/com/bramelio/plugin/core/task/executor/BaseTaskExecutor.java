/*
 * Abstract base for funcode executors; it keeps the TaskHost given at construction so subclasses
 * can pass it on to sub-tasks.
 */
package com.bramelio.plugin.core.task.executor;

import com.bramelio.plugin.core.task.TaskHost;
import com.bramelio.plugin.core.task.executor.base.FuncodeExecutor;

public abstract class BaseTaskExecutor implements FuncodeExecutor {

    protected TaskHost task;

    public BaseTaskExecutor(TaskHost task) {
        this.task = task;
    }
}
