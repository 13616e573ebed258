/*
 * Holds one page of Game entries with a page count, plus a separate lbtlist of SlideAd items kept
 * apart from the paged list.
 */
package com.jalverix.platform.entry;

import java.util.List;

public class GamesInfo {
    private List<Game> list;
    private int pageCount;
    private List<SlideAd> lbtlist;

    public List<Game> getList() {
        return list;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<SlideAd> getLbtlist() {
        return lbtlist;
    }
}
