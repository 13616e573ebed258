/*
 * Holds one page of ToAnnounceInfo entries and a page count, read only through getters.
 */
package com.jalverix.platform.entry;

import java.util.List;

public class ToAnnounceData {
    private List<ToAnnounceInfo> list;
    private int pageCount;

    public List<ToAnnounceInfo> getList() {
        return list;
    }

    public int getPageCount() {
        return pageCount;
    }
}
