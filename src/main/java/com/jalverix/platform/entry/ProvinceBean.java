/*
 * Serializable wrapper holding one list of JsonBean province entries, set and read through plain
 * accessors.
 */
package com.jalverix.platform.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 自定义省份的类
 */

public class ProvinceBean implements Serializable {
    private ArrayList<JsonBean> province;

    public ArrayList<JsonBean> getProvince() {
        return province;
    }

    public void setProvince(ArrayList<JsonBean> list) {
        this.province = list;
    }

    @Override
    public String toString() {
        // The output is labelled CityMode, not with the class name.
        return "CityMode{" +
                "province=" + province +
                '}';
    }
}
