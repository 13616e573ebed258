/*
 * Holds one icon1 string, read through getIcon1; it is null when unset.
 */
package com.jalverix.platform.entry;

public class SystemPic {
    private String icon1;

    public String getIcon1() {
        return icon1;
    }
}
