/*
 * Holds one page of GoodsIncomeInfo entries and a page count, both read-only from outside.
 */
package com.jalverix.platform.entry;

import java.util.List;

public class GoodsIncomeData {
    private List<GoodsIncomeInfo> list;
    private int pageCount;

    public List<GoodsIncomeInfo> getList() {
        return list;
    }

    public int getPageCount() {
        return pageCount;
    }
}
