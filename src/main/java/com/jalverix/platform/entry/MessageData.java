/*
 * Holds one page of MessageInfo entries and a page count, read only through getters.
 */
package com.jalverix.platform.entry;

import java.util.List;

public class MessageData {
    private List<MessageInfo> list;
    private int pageCount;

    public List<MessageInfo> getList() {
        return list;
    }

    public int getPageCount() {
        return pageCount;
    }
}
