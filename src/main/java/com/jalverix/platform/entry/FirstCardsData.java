/*
 * Holds one page of FirstCardInfo entries and a page count, with getters only.
 */
package com.jalverix.platform.entry;

import java.util.List;

public class FirstCardsData {
    private List<FirstCardInfo> list;
    private int pageCount;

    public List<FirstCardInfo> getList() {
        return list;
    }

    public int getPageCount() {
        return pageCount;
    }
}
