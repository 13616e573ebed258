/*
 * Keeps the user's games indexed by id and by name, plus two separate id-indexed sets for extra
 * and other games. addGame, removeGame and clearGames update the id and name indexes together. The
 * extra and other sets are filled only by their own append methods and are not touched by removal
 * or clearing. Lookups by id and by package both read the id index.
 */
package com.jalverix.platform.library;

import android.text.TextUtils;
import android.util.SparseArray;

import com.jalverix.platform.entry.UserGame;

import java.util.HashMap;
import java.util.Map;

public class UserGameRegistry {
    private SparseArray<UserGame> gamesById = new SparseArray();
    private Map<String, UserGame> gamesByName = new HashMap();
    private SparseArray<UserGame> extraGamesById = new SparseArray();
    private SparseArray<UserGame> otherGamesById = new SparseArray();

    public UserGame getGameById(int gameId) {
        return this.gamesById.get(gameId);
    }

    /**
     * Scans the id index in ascending key order, comparing each game's package name. A null or
     * empty pkg, or a null entry reached before a match, returns null. An exception while reading
     * a package is printed, and the scan goes on.
     */
    public UserGame getGameByPackage(String pkg) {
        for (int i = 0; i < this.gamesById.size(); i++) {
            UserGame game = this.gamesById.valueAt(i);
            if (TextUtils.isEmpty(pkg)) {
                return null;
            }
            if (game == null) {
                return null;
            }
            try {
                if (game.getGame().getPackageName().equals(pkg)) {
                    return game;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Duplicates are judged by id only. A second game with id 7 returns false and changes nothing,
     * while a new id whose name matches a stored game replaces that game in the name index.
     */
    public boolean addGame(UserGame game) {
        if (getGameById(game.getGame().getId()) != null) {
            return false;
        }
        this.gamesById.put(game.getGame().getId(), game);
        this.gamesByName.put(game.getGame().getName(), game);
        return true;
    }

    public SparseArray<UserGame> getGamesById() {
        return this.gamesById;
    }

    public boolean removeGameById(int gameId) {
        UserGame game = getGameById(gameId);
        if (game == null) {
            return false;
        }
        removeGame(game);
        return true;
    }

    public void removeGame(UserGame game) {
        if (game != null) {
            this.gamesById.remove(game.getGame().getId());
            this.gamesByName.remove(game.getGame().getName());
        }
    }

    public void clearGames() {
        this.gamesById.clear();
        this.gamesByName.clear();
    }

    public int gameCount() {
        return this.gamesById.size();
    }

    /**
     * append is cheapest when ids arrive in ascending order; a repeated id replaces the stored
     * game.
     */
    public void addExtraGame(UserGame game) {
        this.extraGamesById.append(game.getGame().getId(), game);
    }

    public void addOtherGame(UserGame game) {
        this.otherGamesById.append(game.getGame().getId(), game);
    }

    public SparseArray<UserGame> getExtraGamesById() {
        return this.extraGamesById;
    }
}
