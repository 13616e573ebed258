/*
 * Two entry points for a finished task's TaskMessage; BramelioPlugin's presenter routes both to
 * the same handler.
 */
package com.bramelio.plugin.presenter.contract;

import com.bramelio.plugin.core.task.dto.TaskMessage;

/**
 * 接收异步任务结果的presenter
 */
public interface PayPresenter {
    void handleTaskResult(TaskMessage message);

    void onResult(TaskMessage message);
}
