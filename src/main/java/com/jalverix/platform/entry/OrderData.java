/*
 * Holds one page of OrderInfo entries and a page count, read only through getters.
 */
package com.jalverix.platform.entry;

import java.util.List;

public class OrderData {
    private List<OrderInfo> list;
    private int pageCount;

    public List<OrderInfo> getList() {
        return list;
    }

    public int getPageCount() {
        return pageCount;
    }
}
