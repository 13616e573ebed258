/*
 * A ranking entry with name, nikename, mobile and photo strings, an int firstFriend count, and two
 * doubles, totalConsume and totalIncome.
 */
package com.jalverix.platform.entry;

public class PlayRankInfo {
    private int firstFriend;
    private String mobile;
    private String name;
    private String nikename;
    private String photo;
    /**
     * These are doubles, so ranking by them compares binary values, and totals that look equal may
     * differ in their last digits.
     */
    private double totalConsume;
    private double totalIncome;

    public int getFirstFriend() {
        return firstFriend;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getNikename() {
        return nikename;
    }

    public String getPhoto() {
        return photo;
    }

    public double getTotalConsume() {
        return totalConsume;
    }

    public double getTotalIncome() {
        return totalIncome;
    }
}
