/*
 * Holds createTime and endTime as strings, not numbers, so comparing them needs parsing.
 */
package com.jalverix.platform.entry;

public class UpMessage {
    private String createTime;
    private String endTime;

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
