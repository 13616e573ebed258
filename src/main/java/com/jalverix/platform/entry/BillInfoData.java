/*
 * A read-only bill entry that pairs money figures (amount and rebateAmount) with a name, username,
 * mobile, title, type string and createTime.
 */
package com.jalverix.platform.entry;

public class BillInfoData {
    /**
     * The amounts are doubles, so sums over many entries can pick up binary rounding error; format
     * them before display.
     */
    private double amount;
    private long createTime;
    private String mobile;
    private String name;
    private double rebateAmount;
    private String title;
    private String type;
    private String username;

    public double getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public double getRebateAmount() {
        return rebateAmount;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }
}
