/*
 * Wraps one VersionInfo, read through getVersion; it is null if never set.
 */
package com.jalverix.platform.entry;

public class VersionData {
    private VersionInfo version;

    public VersionInfo getVersion() {
        return version;
    }
}
