/*
 * A read-only pack record with ids for itself and its game, a name, an icon and an sn string, plus
 * start and end times.
 */
package com.jalverix.platform.entry;

public class AlreadyPacksInfo {
    /**
     * The times are long values rather than formatted strings, and each reads zero when it was
     * never set.
     */
    private long endTime;
    private int gameId;
    private String icon;
    private int id;
    private String name;
    private String sn;
    private long startTime;

    public long getEndTime() {
        return endTime;
    }

    public int getGameId() {
        return gameId;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSn() {
        return sn;
    }

    public long getStartTime() {
        return startTime;
    }
}
