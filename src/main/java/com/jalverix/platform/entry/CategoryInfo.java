/*
 * A Serializable category with an id, a name and its Game list; Game must also be Serializable for
 * serialization to succeed.
 */
package com.jalverix.platform.entry;

import java.io.Serializable;
import java.util.List;

public class CategoryInfo implements Serializable {
    private List<Game> game;
    private int id;
    private String name;

    public List<Game> getGame() {
        return game;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
