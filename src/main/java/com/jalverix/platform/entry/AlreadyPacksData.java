/*
 * Holds one page of AlreadyPacksInfo entries and a page count, with getters only and no setters.
 */
package com.jalverix.platform.entry;

import java.util.List;

public class AlreadyPacksData {
    private List<AlreadyPacksInfo> list;
    private int pageCount;

    public List<AlreadyPacksInfo> getList() {
        return list;
    }

    public int getPageCount() {
        return pageCount;
    }
}
