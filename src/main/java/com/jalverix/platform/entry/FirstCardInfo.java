/*
 * A read-only card entry with intro text, a double price, and start and end times held as long
 * values.
 */
package com.jalverix.platform.entry;

public class FirstCardInfo {
    private long endTime;
    private String intro;
    private double price;
    private long startTime;

    public long getEndTime() {
        return endTime;
    }

    public String getIntro() {
        return intro;
    }

    public double getPrice() {
        return price;
    }

    public long getStartTime() {
        return startTime;
    }
}
