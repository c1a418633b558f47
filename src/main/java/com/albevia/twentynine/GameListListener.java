/*
 * Reacts to the first read of the games list. Each child whose "players" roster has some ids
 * missing, but not all of them, is added to the lobby's playerIds, the players are refreshed, and
 * the game is joined unless the lobby is paused. A non-null value then starts a WaitTimer, while a
 * null value starts a FallbackTimer. Either way a PlayerChildListener is registered on `games` and
 * kept in lobby.childListener, so that the timer can detach it when it finishes.
 */
package com.albevia.twentynine;

import app.card.game.BotRoster;
import c.e.d.m.b0.m;
import c.e.d.m.b_2;
import c.e.d.m.b_2$a;
import c.e.d.m.c_2;
import c.e.d.m.d_2;
import c.e.d.m.g_2;
import c.e.d.m.v;
import c.e.d.m.z.d1.o.a_2;

import java.util.Iterator;

public class GameListListener implements v {
    public final GameListLoader loader;
    public final g_2 games;

    public GameListListener(GameListLoader loader, g_2 games) {
        this.loader = loader;
        this.games = games;
    }

    @Override
    public void b(c_2 dataSnapshot) {
        if (dataSnapshot.c() != null) {
            Iterator<m> iterator = dataSnapshot.a.iterator();
            b_2 children = new b_2(dataSnapshot, iterator);
            b_2$a childIterator = new b_2$a(children);
            while (childIterator.hasNext()) {
                c_2 child = (c_2) childIterator.next();
                // Reads the child's "players" entry as a BotRoster, which is null when the
                // conversion yields nothing.
                BotRoster roster = a_2.b(child.a("players").a.c_4.getValue(), BotRoster.class);
                if (roster != null && roster.hasMissingId() && !roster.allIdsMissing()) {
                    loader.lobby.playerIds.add(child.b());
                    LobbyActivity.updatePlayers(loader.lobby, loader.lobby.localId(), loader.lobby.playerIds);
                    if (!loader.lobby.paused) {
                        loader.lobby.joinGame(games, child.b());
                    }
                }
            }
            // Only one timer lives in lobby.gameTimer, so any earlier one is cancelled before it
            // is replaced.
            if (loader.lobby.gameTimer != null)
                loader.lobby.gameTimer.cancel();
            // Runs for 10000 ms; the 5000 ms ticks are ignored.
            loader.lobby.gameTimer = new WaitTimer(this, 10000, 5000);
            loader.lobby.gameTimer.start();
        }
        else {
            if (loader.lobby.gameTimer != null)
                loader.lobby.gameTimer.cancel();
            loader.lobby.gameTimer = new FallbackTimer(this, 10000, 5000);
            loader.lobby.gameTimer.start();
        }
        loader.lobby.childListener = new PlayerChildListener(this);
        games.a(loader.lobby.childListener);
    }

    @Override
    public void a(d_2 databaseError) {
    }
}
