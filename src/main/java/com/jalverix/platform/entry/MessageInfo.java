/*
 * A Serializable message with an int id, title and content strings, a long time and an int type
 * code.
 */
package com.jalverix.platform.entry;

import java.io.Serializable;

public class MessageInfo implements Serializable {
    private String content;
    private int id;
    private long time;
    private String title;
    /**
     * This is a plain int, so a missing type reads as zero; this class gives no meaning to any
     * code.
     */
    private int type;

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
