/*
 * Holds one page of ActivityInfo entries and a page count, exposed only through getters.
 */
package com.jalverix.platform.entry;

import java.util.List;

public class ActivityData {
    private List<ActivityInfo> list;
    private int pageCount;

    public List<ActivityInfo> getList() {
        return list;
    }

    public int getPageCount() {
        return pageCount;
    }
}
