/*
 * Data holder pairing a sign text and a day count with a list of QdData entries.
 */
package com.jalverix.platform.entry;

import java.util.List;

public class QdDetailData {
    private String signText;
    private int day;
    private List<QdData> list;
    public String getSignText() {
        return signText;
    }
    public void setSignText(String content) {
        this.signText = content;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public List<QdData> getList() {
        return list;
    }

    public void setList(List<QdData> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // The output is labelled MsgQdDetailData, and the list is left out of it.
        return "MsgQdDetailData [signText=" + signText + ", day=" + day + "]";
    }

}
