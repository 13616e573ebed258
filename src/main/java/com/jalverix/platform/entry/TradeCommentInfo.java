/*
 * A read-only comment with content, name and photo strings and a creatTime long that is zero when
 * unset.
 */
package com.jalverix.platform.entry;

public class TradeCommentInfo {
    private String content;
    private long creatTime;
    private String name;
    private String photo;

    public String getContent() {
        return content;
    }

    public long getCreatTime() {
        return creatTime;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }
}
