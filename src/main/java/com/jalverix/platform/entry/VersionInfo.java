/*
 * A read-only update record with a version string and an int versionCode, plus verType,
 * updateMessage and updateUrl.
 */
package com.jalverix.platform.entry;

public class VersionInfo {
    private String updateMessage;
    private String updateUrl;
    private String verType;
    private String version;
    /**
     * This is an int, so it compares numerically, unlike the version string.
     */
    private int versionCode;

    public String getUpdateMessage() {
        return updateMessage;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getVerType() {
        return verType;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
