/*
 * A Serializable goods and lottery record that also serves as a multi-type adapter item:
 * getItemType returns the states field, so that field picks the row layout. Nearly every field is
 * read-only. States and systemTime are the only two fields with setters, so those are the only
 * values a caller can change on an existing object.
 */
package com.jalverix.platform.entry;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class GoodsInfo implements Serializable, MultiItemEntity {
    private String caipiaoNo;
    private String caipiaoResult;
    private String contentshots;
    private long createTime;
    private String icon;
    private int id;
    private String ipAddress;
    private int lotteryId;
    private long lotteryTime;
    private String luckyCode;
    private String myparticipate;
    private String name;
    private int orderStates;
    private int participate;
    private String photo;
    private String productId;
    private String productName;
    private String result;
    private String screenshots;
    /**
     * This is a boxed Double, unlike totalPrice, so it can be null; unboxing it to double without
     * a check throws NullPointerException.
     */
    private Double singlePrice;
    /**
     * This also serves as the adapter row type, so each value stored here needs a layout
     * registered for it in the multi-type adapter.
     */
    private int states;
    /**
     * This is a double even though participate is an int, so it needs rounding or formatting to
     * show as a whole number.
     */
    private double surplusPeople;
    private long systemTime;
    private String title;
    private double totalPrice;
    private int userId;
    private String userName;

    public String getCaipiaoNo() {
        return caipiaoNo;
    }

    public String getCaipiaoResult() {
        return caipiaoResult;
    }

    public String getContentshots() {
        return contentshots;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public int getLotteryId() {
        return lotteryId;
    }

    public long getLotteryTime() {
        return lotteryTime;
    }

    public String getLuckyCode() {
        return luckyCode;
    }

    public String getMyparticipate() {
        return myparticipate;
    }

    public String getName() {
        return name;
    }

    public int getOrderStates() {
        return orderStates;
    }

    public int getParticipate() {
        return participate;
    }

    public String getPhoto() {
        return photo;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getResult() {
        return result;
    }

    public String getScreenshots() {
        return screenshots;
    }

    public Double getSinglePrice() {
        return singlePrice;
    }

    public int getStates() {
        return states;
    }

    /**
     * Changing states also changes the value getItemType returns, so the item's row type follows
     * this call.
     */
    public void setStates(int states) {
        this.states = states;
    }

    public double getSurplusPeople() {
        return surplusPeople;
    }

    public long getSystemTime() {
        return systemTime;
    }

    /**
     * Lets a caller overwrite the time this record carries, for example with the systemTime read
     * from GoodsData.
     */
    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    public String getTitle() {
        return title;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The row type of the multi-type adapters is the lottery state: 0 open, 1 waiting for the draw,
     * 2 drawn.
     */
    @Override
    public int getItemType() {
        return states;
    }
}
