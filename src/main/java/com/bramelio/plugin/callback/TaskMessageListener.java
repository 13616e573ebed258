/*
 * Callback contract that receives the TaskMessage produced by a finished task.
 */
package com.bramelio.plugin.callback;

import com.bramelio.plugin.core.task.dto.TaskMessage;

public interface TaskMessageListener {
    void onResult(TaskMessage paramTaskMessage);
}
