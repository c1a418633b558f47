/*
 * Calls m on the controller's gameDataRef with a t whose b method replaces a stored NEWROUND
 * message with a GAMEINFO message carrying both team scores and the round number. Its a method,
 * for a committed non-null snapshot value, calls l on historyRef and passes the value to n on
 * historyRef.k().
 */
package app.card.game;

import c.a.c.a.a_2;
import c.e.b.c.d.s.e_2;
import c.e.d.m.c_2;
import c.e.d.m.d_2;
import c.e.d.m.m;
import c.e.d.m.t;
import c.e.d.m.u;

import java.util.Arrays;

public class GameInfoSyncTask implements Runnable {
    public final GameController game;

    public GameInfoSyncTask(GameController game) {
        this.game = game;
    }

    @Override
    public void run() {
        game.gameDataRef.m(new t() {

            @Override
            public void a(d_2 error, boolean committed, c_2 snapshot) {
                if (committed && snapshot != null) {
                    if (snapshot.c() != null) {
                        game.historyRef.l();
                        game.historyRef.k().n(snapshot.c());
                    }
                }
            }

            @Override
            public u b(m data) {
                if (data.b() != null) {
                    GameDataMessage message = a_2.G(data, GameDataMessage.class);
                    if (message != null) {
                        if (!message.gameStage.equals("NEWROUND"))
                            return e_2.c();

                        // e.g. scores 12 and 9 in round 4 become the string "[12, 9, 4]".
                        int[] scoreTinyJson = new int[] {game.teamOneScore, game.teamTwoScore, game.roundNumber};
                        data.c(new GameDataMessage("GAMEINFO", Arrays.toString(scoreTinyJson), game.playerIndex));
                    }
                }
                // An absent value, or one that does not read as a GameDataMessage, reaches this
                // return unchanged.
                return new u(true, data.a(), null);
            }
        }, false);
    }
}
