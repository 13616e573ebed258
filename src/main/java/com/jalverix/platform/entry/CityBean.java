/*
 * A tree node with a code and a name, whose area list holds child CityBean nodes nested to any
 * depth.
 */
package com.jalverix.platform.entry;

import java.util.List;

public class CityBean {
    private List<CityBean> area;
    private String code;
    private String name;

    public List<CityBean> getArea() {
        return area;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
