/*
 * Runnable that looks up "/public_games_new" and attaches a GameListListener, passing it the same
 * reference for later joins and timer use.
 */
package com.albevia.twentynine;

import c.e.d.m.g_2;
import c.e.d.m.j;

public class GameListLoader implements Runnable {
    public final LobbyActivity lobby;

    public GameListLoader(LobbyActivity lobby) {
        this.lobby = lobby;
    }

    @Override
    public void run() {
        g_2 games = j.b().c("/public_games_new");
        games.c(new GameListListener(this, games));
    }
}
