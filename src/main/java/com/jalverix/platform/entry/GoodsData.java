/*
 * Holds one page of GoodsInfo with a page count and a systemTime long; GoodsInfo has a
 * setSystemTime that can take this value.
 */
package com.jalverix.platform.entry;

import java.util.List;

public class GoodsData {
    private List<GoodsInfo> list;
    private int pageCount;
    private long systemTime;

    public List<GoodsInfo> getList() {
        return list;
    }

    public int getPageCount() {
        return pageCount;
    }

    public long getSystemTime() {
        return systemTime;
    }
}
