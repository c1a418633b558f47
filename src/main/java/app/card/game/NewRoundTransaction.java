/*
 * Uses the same logic as the callback that GameInfoSyncTask builds, as a named t. b replaces a
 * stored NEWROUND message with a GAMEINFO message holding team one's score, team two's score and
 * the round number, and returns e_2.c() for any other stage. An absent or unreadable value passes
 * through unchanged. a calls l on historyRef and then n on historyRef.k() with a committed
 * non-null snapshot value.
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

public class NewRoundTransaction implements t {
    public final GameController game;

    public NewRoundTransaction(GameController game) {
        this.game = game;
    }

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

                int[] scoreTinyJson = new int[] {game.teamOneScore, game.teamTwoScore, game.roundNumber};
                data.c(new GameDataMessage("GAMEINFO", Arrays.toString(scoreTinyJson), game.playerIndex));
            }
        }
        return new u(true, data.a(), null);
    }
}
