/*
 * A single service kind, REMOTE_SERVICE, with no data attached.
 */
package com.bramelio.plugin.conf.code;

/**
 * 服务类型
 */
public enum SERVICE_CODE {
    REMOTE_SERVICE
}
