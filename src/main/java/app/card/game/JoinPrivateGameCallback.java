/*
 * Joins a private game stored under /private_games_new/ followed by gameId. Its b method writes a
 * new BotRoster built from bjmi.playerInfo when the stored value is absent, or when it is a
 * BotRoster whose ids are all missing; otherwise it returns e_2.c(). Its a method, on commit,
 * points bjmi.gameRef at the game's path, registers the user, players and chat listeners, switches
 * the screen from setup to game, writes an INLOBBY message to gamedata and counts one more played
 * game. Without a commit it calls handleJoinFailure(false).
 */
package app.card.game;

import android.view.View;

import c.a.c.a.a_2;
import c.e.b.c.d.s.e_2;
import c.e.d.m.c_2;
import c.e.d.m.d_2;
import c.e.d.m.j;
import c.e.d.m.m;
import c.e.d.m.t;
import c.e.d.m.u;

import com.albevia.twentynine.R;
import com.albevia.twentynine.bjmi;

public class JoinPrivateGameCallback implements t {
    public final bjmi activity;
    public final String gameId;

    public JoinPrivateGameCallback(bjmi activity, String gameId) {
        this.activity = activity;
        this.gameId = gameId;
    }

    @Override
    public void a(d_2 error, boolean committed, c_2 snapshot) {
        if (committed) {
            activity.prepareGame();
            bjmi.gameRef = j.b().c("/private_games_new/" + gameId);
            bjmi.gameRef.i("players").i("user1").d(activity.userListener);
            bjmi.playerInfo = new FriendInfo(bjmi.playerInfo, bjmi.gameRef.j(), "PLAYING");
            activity.prepareGameViews();
            activity.findViewById(R.id.game).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.setup).setVisibility(View.GONE);
            activity.updatePlayerViews();
            activity.updateChatViews();
            bjmi.gameRef.i("players").d(activity.playersListener);
            activity.listeners.put(bjmi.gameRef.i("players").i("user1"), activity.userListener);
            bjmi.gameRef.i("gamedata").n(new GameDataMessage("INLOBBY", null, 0));
            bjmi.gameRef.i("chat").d(activity.chatListener);
            activity.listeners.put(bjmi.gameRef.i("chat"), activity.chatListener);
            GameRound round = new GameRound(activity);
            // load() runs before the increment so the count is added to the stored total rather
            // than to a fresh object's default, and save() then persists it.
            round.load();
            round.gamesPlayed++;
            round.save();
        } else {
            activity.handleJoinFailure(false);
        }
    }

    @Override
    public u b(m data) {
        if (data.b() == null) {
            bjmi.botRoster = new BotRoster(bjmi.playerInfo);
            data.c(bjmi.botRoster);
        } else {
            BotRoster botRoster = a_2.G(data, BotRoster.class);
            if (botRoster == null) {
                return e_2.c();
            }

            if (botRoster.allIdsMissing()) {
                bjmi.botRoster = new BotRoster(bjmi.playerInfo);
                data.c(bjmi.botRoster);
            } else {
                return e_2.c();
            }

        }

        return new u(true, data.a(), null);
    }
}
