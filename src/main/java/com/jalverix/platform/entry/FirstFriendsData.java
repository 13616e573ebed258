/*
 * Holds one page of FristFriendInfo entries and a page count, read only through getters.
 */
package com.jalverix.platform.entry;

import java.util.List;

public class FirstFriendsData {
    private List<FristFriendInfo> list;
    private int pageCount;

    public List<FristFriendInfo> getList() {
        return list;
    }

    public int getPageCount() {
        return pageCount;
    }
}
