/*
 * A Serializable article entry with a string id, title, description, thumb2, slide, tlink and
 * changyan_id, plus an int hits count.
 */
package com.jalverix.platform.entry;

import java.io.Serializable;

public class InformationDetail implements Serializable {
    private String changyan_id;
    private String description;
    private int hits;
    /**
     * The id is a String, unlike the int ids of most other entries here, so compare it with
     * equals, not with ==.
     */
    private String id;
    private String slide;
    private String thumb2;
    private String title;
    private String tlink;

    public String getChangyan_id() {
        return changyan_id;
    }

    public String getDescription() {
        return description;
    }

    public int getHits() {
        return hits;
    }

    public String getId() {
        return id;
    }

    public String getSlide() {
        return slide;
    }

    public String getThumb2() {
        return thumb2;
    }

    public String getTitle() {
        return title;
    }

    public String getTlink() {
        return tlink;
    }
}
