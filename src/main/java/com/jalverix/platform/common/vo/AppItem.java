/*
 * Plain value holder for an app entry; toString joins the id, version code and version name with
 * spaces.
 */
package com.jalverix.platform.common.vo;

public class AppItem {
	public String id;
	public String packageName;
	public String versionCode;
	public String versionName;
	public int level;

    @Override
    public String toString() {
        return id + " " + versionCode + " " + versionName;
    }
}
