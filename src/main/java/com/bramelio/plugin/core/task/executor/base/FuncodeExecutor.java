package com.bramelio.plugin.core.task.executor.base;

import com.bramelio.plugin.conf.code.FUNCODE_CODE;
import com.bramelio.plugin.core.task.dto.TaskMessage;

/**
 * tips:异步任务执行器
 */
public interface FuncodeExecutor {

    /**
     * execute with funcode
     *
     * @param funcode 业务码
     * @param _http_form 请求参数
     */
    public TaskMessage execute(FUNCODE_CODE funcode, String... _http_form);

}
