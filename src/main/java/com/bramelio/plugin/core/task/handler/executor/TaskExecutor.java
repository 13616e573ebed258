/*
 * Runs one request from string arguments and returns its TaskMessage.
 */
package com.bramelio.plugin.core.task.handler.executor;

import com.bramelio.plugin.core.task.dto.TaskMessage;

/**
 * 执行一个业务码的请求
 */
public interface TaskExecutor {
    TaskMessage execute(String... args);
}
