/*
 * A read-only income summary with balance, today and totalIncome as doubles and friendNum as an
 * int, all zero when unset.
 */
package com.jalverix.platform.entry;

public class IncomeDetailData {
    private double balance;
    private int friendNum;
    private double today;
    private double totalIncome;

    public double getBalance() {
        return balance;
    }

    public int getFriendNum() {
        return friendNum;
    }

    public double getToday() {
        return today;
    }

    public double getTotalIncome() {
        return totalIncome;
    }
}
