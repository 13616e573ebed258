/*
 * A read-only entry with an int id, userName, photo, ipAddress and luckyCode strings, a
 * participate count, and a lotteryTime kept as a string.
 */
package com.jalverix.platform.entry;

public class ToAnnounceInfo {
    private int id;
    private String ipAddress;
    /**
     * This is a String here, while GoodsInfo keeps lotteryTime as a long, so the two are not
     * directly comparable.
     */
    private String lotteryTime;
    private String luckyCode;
    private int participate;
    private String photo;
    private String userName;

    public int getId() {
        return id;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getLotteryTime() {
        return lotteryTime;
    }

    public String getLuckyCode() {
        return luckyCode;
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
