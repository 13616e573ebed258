/*
 * Carries one task's outcome to the presenter: a status, codes and message for the result, and
 * mask holding every reply field.
 */
package com.bramelio.plugin.core.task.dto;

import com.bramelio.plugin.conf.flags.BASIC_STATUS_CODE;

import java.util.HashMap;

/**
 * 异步任务的结果消息
 */
public class TaskMessage {
    public BASIC_STATUS_CODE status;

    public String respCode;

    public String errorCode;

    public String respMsg;

    /**
     * 服务端应答的全部字段
     */
    public HashMap mask;
}
