package com.bramelio.plugin.core.task.listener.base;

import com.bramelio.plugin.core.task.dto.TaskMessage;

/**
 * Des:异步任务消息
 */
public interface TaskListener {

    /**
     * 数据接收
     */
    public void dispatch(TaskMessage Message);
}
