/*
 * A Serializable trade listing with ids for itself and its game, a createTime, an int states code,
 * and text fields: title, name, roleName, server, instruction, icon, iconContent and price.
 */
package com.jalverix.platform.entry;

import java.io.Serializable;

public class TradeInfo implements Serializable {
    private long createTime;
    private int gameId;
    private String icon;
    private String iconContent;
    private int id;
    private String instruction;
    private String name;
    /**
     * The price is a String, not a number, so arithmetic or sorting needs parsing first, and
     * parsing fails on non-numeric text.
     */
    private String price;
    private String roleName;
    private String server;
    private int states;
    private String title;

    public long getCreateTime() {
        return createTime;
    }

    public int getGameId() {
        return gameId;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconContent() {
        return iconContent;
    }

    public int getId() {
        return id;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServer() {
        return server;
    }

    public int getStates() {
        return states;
    }

    public String getTitle() {
        return title;
    }
}
