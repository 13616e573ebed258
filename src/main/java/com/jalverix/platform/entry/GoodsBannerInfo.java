/*
 * Holds one imageUrl string, read through its only getter.
 */
package com.jalverix.platform.entry;

public class GoodsBannerInfo {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
