/*
 * Holds one page of TradeInfo entries with a page count, plus a second TradeInfo list, lbtlist,
 * kept separate from the paged list.
 */
package com.jalverix.platform.entry;

import java.util.List;

public class TradeSaleData {
    private List<TradeInfo> lbtlist;
    private List<TradeInfo> list;
    private int pageCount;

    public List<TradeInfo> getLbtlist() {
        return lbtlist;
    }

    public List<TradeInfo> getList() {
        return list;
    }

    public int getPageCount() {
        return pageCount;
    }
}
