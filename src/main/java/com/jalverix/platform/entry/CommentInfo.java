/*
 * A read-only comment with content, a nikename, a mobile and a publishTime string, plus a star
 * rating.
 */
package com.jalverix.platform.entry;

public class CommentInfo {
    private String content;
    private String mobile;
    private String nikename;
    private String publishTime;
    /**
     * This is a boxed Integer, so it can be null; unboxing it to int without a check throws
     * NullPointerException.
     */
    private Integer star;

    public String getContent() {
        return content;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNikename() {
        return nikename;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public Integer getStar() {
        return star;
    }
}
