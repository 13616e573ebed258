/*
 * Three outcomes a task can report in TaskMessage.status, each with a four-digit code from
 * getCode.
 */
package com.bramelio.plugin.conf.flags;

/**
 * 任务处理状态
 */
public enum BASIC_STATUS_CODE {
    HANDLE_SUCCESS("0000"),
    HANDLE_ERROR("0001"),
    HANDLE_NET_TIME_OUT("0002");

    private final String code;

    BASIC_STATUS_CODE(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
