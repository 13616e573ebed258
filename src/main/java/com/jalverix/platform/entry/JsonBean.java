package com.jalverix.platform.entry;

import java.util.List;

public class JsonBean {
    private List<CityBean> city;
    private String name;

    public List<CityBean> getCity() {
        return city;
    }

    public String getName() {
        return name;
    }
}
