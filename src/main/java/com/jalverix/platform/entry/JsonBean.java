/*
 * A picker entry that holds a name and a list of CityBean children.
 */
package com.jalverix.platform.entry;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class JsonBean implements IPickerViewData {
    private List<CityBean> city;
    private String name;

    public List<CityBean> getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    /**
     * The picker shows the name directly, so a null name gives a null label.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
