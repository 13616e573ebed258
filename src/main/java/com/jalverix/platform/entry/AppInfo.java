/*
 * Public mutable fields for an app's name, package, version name and code, and icon Drawable.
 */
package com.jalverix.platform.entry;

import android.graphics.drawable.Drawable;

public class AppInfo {
    public String appName;
    public String packageName;
    public String versionName;
    public int versionCode;
    public Drawable appIcon;
}
