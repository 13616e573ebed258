/*
 * A mutable Serializable cart entry with a setter for every field, so callers build or edit it one
 * field at a time rather than through a single constructor.
 */
package com.jalverix.platform.entry;

import java.io.Serializable;

public class ShoppingCardInfo implements Serializable {
    /**
     * An int count set by setBuyCount; nothing here bounds it against surplusPeople.
     */
    private int buyCount;
    private String icon;
    private String name;
    private int qid;
    /**
     * This is a boxed Double, so it may be null; unboxing it without a check throws
     * NullPointerException.
     */
    private Double singlePrice;
    private double surplusPeople;
    /**
     * Stored as given: no setter recomputes it from singlePrice and buyCount, so callers must keep
     * the three consistent themselves.
     */
    private double totalPrice;
    private String contentshots;
    private long createTime;
    private long lotteryTime;
    private String productId;
    private String screenshots;
    private String title;

    public int getBuyCount() {
        return buyCount;
    }

    /**
     * Only stores the count; totalPrice keeps its old value until setTotalPrice is called with a
     * new one.
     */
    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public Double getSinglePrice() {
        return singlePrice;
    }

    /**
     * Accepts null, because the field is a boxed Double; getSinglePrice then returns null.
     */
    public void setSinglePrice(Double singlePrice) {
        this.singlePrice = singlePrice;
    }

    public double getSurplusPeople() {
        return surplusPeople;
    }

    public void setSurplusPeople(double surplusPeople) {
        this.surplusPeople = surplusPeople;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setContentshots(String contentshots) {
        this.contentshots = contentshots;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setLotteryTime(long lotteryTime) {
        this.lotteryTime = lotteryTime;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setScreenshots(String screenshots) {
        this.screenshots = screenshots;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
