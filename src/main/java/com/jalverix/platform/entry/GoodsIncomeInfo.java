/*
 * A read-only participation entry with userName, photo, ip and address strings, a participate
 * count and a createTime long.
 */
package com.jalverix.platform.entry;

public class GoodsIncomeInfo {
    private String address;
    private long createTime;
    private String ip;
    /**
     * This is an int, so it reads zero both when unset and when the value really is zero, and
     * callers cannot tell the two apart.
     */
    private int participate;
    private String photo;
    private String userName;

    public String getAddress() {
        return address;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getIp() {
        return ip;
    }

    public int getParticipate() {
        return participate;
    }

    public String getPhoto() {
        return photo;
    }

    public String getUserName() {
        return userName;
    }
}
