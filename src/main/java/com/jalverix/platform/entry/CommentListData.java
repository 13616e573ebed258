/*
 * Holds one page of CommentInfo entries and a page count, exposed only through getters.
 */
package com.jalverix.platform.entry;

import java.util.List;

public class CommentListData {
    private List<CommentInfo> list;
    private int pageCount;

    public List<CommentInfo> getList() {
        return list;
    }

    public int getPageCount() {
        return pageCount;
    }
}
