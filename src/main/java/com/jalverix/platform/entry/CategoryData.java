/*
 * Wraps a list of CategoryInfo entries; getList returns null when the list is absent.
 */
package com.jalverix.platform.entry;

import java.util.List;

public class CategoryData {
    private List<CategoryInfo> list;

    public List<CategoryInfo> getList() {
        return list;
    }
}
