/*
 * Holder for one list of TradeGameInfo entries; toString prints it under the label
 * MsgTradeGameData.
 */
package com.jalverix.platform.entry;

import java.util.List;

public class TradeGameData {
    private List<TradeGameInfo> list;

    public List<TradeGameInfo> getList() {
        return list;
    }

    public void setList(List<TradeGameInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "MsgTradeGameData [list=" + list + "]";
    }
}
