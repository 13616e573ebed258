/*
 * Wraps a list of Question entries; getList returns null if the list is unset.
 */
package com.jalverix.platform.entry;

import java.util.List;

public class QuestionData {
    private List<Question> list;

    public List<Question> getList() {
        return list;
    }
}
