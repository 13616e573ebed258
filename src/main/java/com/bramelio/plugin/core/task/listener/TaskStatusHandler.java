/*
 * Forwards a finished task's message to one of three abstract callbacks, chosen by its status.
 * Before routing, every message passes through the overridable preProcess hook.
 */
package com.bramelio.plugin.core.task.listener;

import com.bramelio.plugin.conf.flags.BASIC_STATUS_CODE;
import com.bramelio.plugin.core.task.listener.base.TaskListener;
import com.bramelio.plugin.core.task.dto.TaskMessage;

/**
 * 任务执行完毕后的消息转发
 *
 */
public abstract class TaskStatusHandler implements TaskListener {

    /**
     * Does nothing by default; override it to inspect or adjust the message before it is routed.
     */
    public void preProcess(TaskMessage result) {

    }

    @Override
    public void dispatch(TaskMessage result) {

        preProcess(result);
        // A status other than timeout, error or success triggers no callback. A null message fails
        // here with NullPointerException, after preProcess has already run.
        if (result.status == BASIC_STATUS_CODE.HANDLE_NET_TIME_OUT) {

            onTimeout(result);
        } else if (result.status == BASIC_STATUS_CODE.HANDLE_ERROR) {
            onError(result);
        } else if (result.status == BASIC_STATUS_CODE.HANDLE_SUCCESS) {
            onSuccess(result);
        }

    }

    public abstract void onTimeout(TaskMessage result);

    public abstract void onError(TaskMessage result);

    public abstract void onSuccess(TaskMessage result);
}
