/*
 * A read-only order record with orderSeq, name, productName, icon and url strings, a createTime, a
 * hongbao flag and four double amounts.
 */
package com.jalverix.platform.entry;

public class OrderInfo {
    /**
     * The four double amounts are stored as given; nothing here checks that payAmount,
     * balanceAmount and theAmount add up to amount.
     */
    private double amount;
    private double balanceAmount;
    private long createTime;
    private String icon;
    private String name;
    private String orderSeq;
    private double payAmount;
    private String productName;
    private double theAmount;
    private String url;
    /**
     * This is a primitive boolean, so it reads false both when unset and when explicitly false.
     */
    private boolean hongbao;

    public double getAmount() {
        return amount;
    }

    public double getBalanceAmount() {
        return balanceAmount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getOrderSeq() {
        return orderSeq;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public String getProductName() {
        return productName;
    }

    public double getTheAmount() {
        return theAmount;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHongbao() {
        return hongbao;
    }
}
