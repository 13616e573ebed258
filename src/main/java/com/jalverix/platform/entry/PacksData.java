/*
 * Holds one sN string, whose getter is named getSN.
 */
package com.jalverix.platform.entry;

public class PacksData {
    private String sN;

    public String getSN() {
        return sN;
    }
}
