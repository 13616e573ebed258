/*
 * Plain data holder with getters and setters for a set of condition values, friend totals, two
 * boolean flags and a list of ConditionLeavel entries. Nothing here computes or checks a value,
 * and toString prints every field, including the list.
 */
package com.jalverix.platform.entry;

import java.util.ArrayList;
import java.util.List;

public class PresidentData {
    private int conditionFriend;
    private int conditionMoney;
    private String conditionRemark;
    /**
     * friendAmount is the only fractional field; friendNum, conditionFriend and conditionMoney are
     * ints and cannot hold fractions.
     */
    private double friendAmount;
    private int friendNum;
    /**
     * president and presidentRecharge are separate flags, and setting one never changes the other.
     */
    private boolean president;

    private String conditionGuize;
    private String conditionNeirong;
    private String conditionTime;

    private boolean presidentRecharge;

    /**
     * The list starts empty rather than null, so getList returns a usable list unless setList is
     * called with null.
     */
    private List<ConditionLeavel> list = new ArrayList<>();

    public int getConditionFriend() {
        return conditionFriend;
    }

    public void setConditionFriend(int conditionFriend) {
        this.conditionFriend = conditionFriend;
    }

    public int getConditionMoney() {
        return conditionMoney;
    }

    public void setConditionMoney(int conditionMoney) {
        this.conditionMoney = conditionMoney;
    }

    public String getConditionRemark() {
        return conditionRemark;
    }

    public void setConditionRemark(String conditionRemark) {
        this.conditionRemark = conditionRemark;
    }

    public double getFriendAmount() {
        return friendAmount;
    }

    public void setFriendAmount(double friendAmount) {
        this.friendAmount = friendAmount;
    }

    public int getFriendNum() {
        return friendNum;
    }

    public void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }

    public boolean isPresident() {
        return president;
    }

    public void setPresident(boolean president) {
        this.president = president;
    }

    public String getConditionGuize() {
        return conditionGuize;
    }

    public void setConditionGuize(String conditionGuize) {
        this.conditionGuize = conditionGuize;
    }

    public String getConditionNeirong() {
        return conditionNeirong;
    }

    public void setConditionNeirong(String conditionNeirong) {
        this.conditionNeirong = conditionNeirong;
    }
    public String getConditionTime() {
        return conditionTime;
    }

    public void setConditionTime(String conditionTime) {
        this.conditionTime = conditionTime;
    }

    /**
     * Returns the stored list itself, so callers that add to it change this object.
     */
    public List<ConditionLeavel> getList() {
        return list;
    }

    /**
     * Replaces the list reference outright, so a null argument makes later getList calls return
     * null.
     */
    public void setList(List<ConditionLeavel> list) {
        this.list = list;
    }

    public boolean isPresidentRecharge() {
        return presidentRecharge;
    }

    public void setPresidentRecharge(boolean presidentRecharge) {
        this.presidentRecharge = presidentRecharge;
    }

    @Override
    public String toString() {
        // Each ConditionLeavel appears in this output through the list's own toString.
        return "PresidentData{" +
                "conditionFriend=" + conditionFriend +
                ", conditionMoney=" + conditionMoney +
                ", conditionRemark='" + conditionRemark + '\'' +
                ", friendAmount=" + friendAmount +
                ", friendNum=" + friendNum +
                ", president=" + president +
                ", conditionGuize='" + conditionGuize + '\'' +
                ", conditionNeirong='" + conditionNeirong + '\'' +
                ", conditionTime='" + conditionTime + '\'' +
                ", presidentRecharge=" + presidentRecharge +
                ", list=" + list +
                '}';
    }
}
