/*
 * A read-only slide entry with imageUrl, lineUrl, slideProId and type strings; type is text, so
 * compare it with equals.
 */
package com.jalverix.platform.entry;

public class SlideAd {
    private String imageUrl;
    private String lineUrl;
    private String slideProId;
    private String type;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLineUrl() {
        return lineUrl;
    }

    public String getSlideProId() {
        return slideProId;
    }

    public String getType() {
        return type;
    }
}
