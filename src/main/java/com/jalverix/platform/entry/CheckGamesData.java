/*
 * Wraps a single Game, read through getGame; it is null when never set.
 */
package com.jalverix.platform.entry;

public class CheckGamesData {
    private Game game;

    public Game getGame() {
        return game;
    }
}
