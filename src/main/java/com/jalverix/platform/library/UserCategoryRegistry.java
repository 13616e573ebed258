/*
 * Indexes user categories two ways, by name in a HashMap and by id in a SparseArray, with
 * addCategory filling both so the two lookups return the same objects.
 */
package com.jalverix.platform.library;

import android.util.SparseArray;

import com.jalverix.platform.entry.UserCategory;

import java.util.HashMap;
import java.util.Map;

public class UserCategoryRegistry {
    private Map<String, UserCategory> categoriesByName = new HashMap();
    private SparseArray<UserCategory> categoriesById = new SparseArray();

    public UserCategory getCategoryByName(String name) {
        return this.categoriesByName.get(name);
    }

    public UserCategory getCategoryById(int categoryId) {
        return this.categoriesById.get(categoryId);
    }

    /**
     * A category sharing a name or id with an earlier one replaces it only in the matching index,
     * so the two indexes can then disagree.
     */
    public void addCategory(UserCategory category) {
        this.categoriesByName.put(category.getCategoryData().getName(), category);
        this.categoriesById.put(category.getCategoryData().getId(), category);
    }

    /**
     * The live array is returned, so changes made through it affect later id lookups.
     */
    public SparseArray<UserCategory> getCategoriesById() {
        return this.categoriesById;
    }
}
