/*
 * Holds one page of TradeCommentInfo comments with pageCount and total, plus an orderSeq, a
 * totalFocus count, an attention flag and a User.
 */
package com.jalverix.platform.entry;

import java.util.List;

public class TradeCommentData {
    private List<TradeCommentInfo> list;
    private String orderSeq;
    /**
     * pageCount and total are independent ints; nothing here derives either one from the other or
     * from the list size.
     */
    private int pageCount;
    private int total;
    private int totalFocus;
    private User userInfo;
    private boolean attention;

    public List<TradeCommentInfo> getList() {
        return list;
    }

    public String getOrderSeq() {
        return orderSeq;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalFocus() {
        return totalFocus;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public boolean isAttention() {
        return attention;
    }
}
