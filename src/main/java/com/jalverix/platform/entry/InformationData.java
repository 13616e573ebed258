/*
 * Holds two InformationDetail lists, lists and slides, and a total count; total is a separate
 * field and need not equal the size of either list.
 */
package com.jalverix.platform.entry;

import java.util.List;

public class InformationData {
    private List<InformationDetail> lists;
    private List<InformationDetail> slides;
    private int total;

    public List<InformationDetail> getLists() {
        return lists;
    }

    public List<InformationDetail> getSlides() {
        return slides;
    }

    public int getTotal() {
        return total;
    }
}
