/*
 * Holds one page of BillInfoData entries and a page count, read only through getters.
 */
package com.jalverix.platform.entry;

import java.util.List;

public class BillInfoListData {
    private List<BillInfoData> list;
    private int pageCount;

    public List<BillInfoData> getList() {
        return list;
    }

    public int getPageCount() {
        return pageCount;
    }
}
