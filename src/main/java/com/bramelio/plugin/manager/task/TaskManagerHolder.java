/*
 * Holds the single TaskManager that getInstance returns, created through the package-private byte
 * constructor.
 */
package com.bramelio.plugin.manager.task;

final class TaskManagerHolder {
    static TaskManager INSTANCE = new TaskManager((byte) 0);
}
