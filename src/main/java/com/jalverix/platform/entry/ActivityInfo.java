/*
 * A read-only activity entry: an int id, an icon string, a type string, and start and end times
 * kept as unformatted strings.
 */
package com.jalverix.platform.entry;

public class ActivityInfo {
    private String activityIcon;
    private String endTime;
    private int id;
    private String startTime;
    private String type;

    public String getActivityIcon() {
        return activityIcon;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getType() {
        return type;
    }
}
