/*
 * A read-only game reference with an int id, a name, a nameCode string and an icon string.
 */
package com.jalverix.platform.entry;

public class TradeGameInfo {
    private String icon;
    private int id;
    private String name;
    private String nameCode;

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameCode() {
        return nameCode;
    }
}
