package com.albevia.twentynine;

import java.util.HashMap;
import java.util.Map;

import app.card.game.BotRoster;
import app.card.game.FriendInfo;
import c.e.d.m.c_2;
import c.e.d.m.d_2;
import c.e.d.m.g_2;
import c.e.d.m.v;

/**
 * The online table: the game of GameActivity played on a game's data in the database.
 */
public class bjmi extends GameActivity {
    public static g_2 gameRef;
    public static FriendInfo playerInfo;
    public static BotRoster botRoster;
    public final Map<g_2, v> listeners = new HashMap<>();

    public final v userListener = new v() {
        @Override
        public void b(c_2 snapshot) {
        }

        @Override
        public void a(d_2 error) {
        }
    };
    public final v playersListener = userListener;
    public final v chatListener = userListener;

    public void prepareGame() {
    }

    public void prepareGameViews() {
    }

    public void updatePlayerViews() {
    }

    public void updateChatViews() {
    }

    public void handleJoinFailure(boolean retry) {
    }

    public void onCallbackResult(boolean success) {
    }
}
