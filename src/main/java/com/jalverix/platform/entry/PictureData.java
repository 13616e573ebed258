package com.jalverix.platform.entry;

/**
 * The reply to an avatar upload: the address of the stored picture.
 */
public class PictureData {
    private String photo;

    public String getPhoto() {
        return photo;
    }
}
