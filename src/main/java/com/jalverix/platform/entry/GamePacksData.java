/*
 * Holds one page of GamePacksInfo entries and a page count, read only through getters.
 */
package com.jalverix.platform.entry;

import java.util.List;

public class GamePacksData {
    private List<GamePacksInfo> list;
    private int pageCount;

    public List<GamePacksInfo> getList() {
        return list;
    }

    public int getPageCount() {
        return pageCount;
    }
}
