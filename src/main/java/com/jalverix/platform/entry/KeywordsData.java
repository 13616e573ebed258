/*
 * Pairs a list of keyword strings with a list of Game entries, each read-only.
 */
package com.jalverix.platform.entry;

import java.util.List;

public class KeywordsData {
    private List<String> keyword;
    private List<Game> list;

    public List<String> getKeyword() {
        return keyword;
    }

    public List<Game> getList() {
        return list;
    }
}
