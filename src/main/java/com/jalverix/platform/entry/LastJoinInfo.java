/*
 * A join record with a userName, a createTime long, and a timeValue string kept alongside it as
 * separate text.
 */
package com.jalverix.platform.entry;

public class LastJoinInfo {
    private long createTime;
    private String timeValue;
    private String userName;

    public long getCreateTime() {
        return createTime;
    }

    public String getTimeValue() {
        return timeValue;
    }

    public String getUserName() {
        return userName;
    }
}
