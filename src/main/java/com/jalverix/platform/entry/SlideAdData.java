/*
 * Serializable holder for one list of SlideAd entries; the list is null until setList is called.
 */
package com.jalverix.platform.entry;

import java.io.Serializable;
import java.util.List;

public class SlideAdData implements Serializable {
    private List<SlideAd> list;
    public List<SlideAd> getList() {
        return list;
    }
    public void setList(List<SlideAd> list) {
        this.list = list;
    }
    @Override
    public String toString() {
        return "SlideAdData [list=" + list + "]";
    }

}
