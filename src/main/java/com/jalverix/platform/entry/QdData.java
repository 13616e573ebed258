/*
 * Pairs a title string with a content string, read through getters.
 */
package com.jalverix.platform.entry;

public class QdData {
    private String content;
    private String title;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
