/*
 * Child callback that GameListListener registers after its first read. Only d acts: it applies the
 * same roster test to each child snapshot, adds the child's key to playerIds, refreshes the
 * players and joins unless the lobby is paused. All other callbacks are no-ops, and either timer's
 * onFinish detaches this listener.
 */
package com.albevia.twentynine;

import app.card.game.BotRoster;
import c.e.d.m.a_2;
import c.e.d.m.c_2;
import c.e.d.m.d_2;

public class PlayerChildListener implements a_2 {
    public final GameListListener gameListener;

    public PlayerChildListener(GameListListener gameListener) {
        this.gameListener = gameListener;
    }

    @Override
    public void d(c_2 snapshot, String previousChildName) {
        // Children without a value are skipped before the "players" lookup.
        if (snapshot.c() == null) return;
        BotRoster roster = c.e.d.m.z.d1.o.a_2.b(snapshot.a("players").a.c_4.getValue(), BotRoster.class);
        if (roster != null && roster.hasMissingId() && !roster.allIdsMissing()) {
            gameListener.loader.lobby.playerIds.add(snapshot.b());
            LobbyActivity.updatePlayers(gameListener.loader.lobby, gameListener.loader.lobby.localId(), gameListener.loader.lobby.playerIds);
            if (!gameListener.loader.lobby.paused) {
                gameListener.loader.lobby.joinGame(gameListener.games, snapshot.b());
            }
        }
    }

    @Override
    public void e(c_2 dataSnapshot) {
    }

    @Override
    public void c(c_2 dataSnapshot, String previousChildName) {
    }

    @Override
    public void b(c_2 snapshot, String previousChildName) {
    }

    @Override
    public void a(d_2 databaseError) {
    }
}
