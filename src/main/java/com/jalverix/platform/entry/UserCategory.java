/*
 * Wraps a single CategoryInfo; the accessors drop the m prefix of the field name.
 */
package com.jalverix.platform.entry;

public class UserCategory {
    private CategoryInfo mCategoryData;

    public CategoryInfo getCategoryData() {
        return mCategoryData;
    }

    public void setCategoryData(CategoryInfo categoryData) {
        mCategoryData = categoryData;
    }


}
