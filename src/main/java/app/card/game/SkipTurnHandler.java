/*
 * Replaces a PLAYCARD or SEETRUMP message with a SKIP message naming the controller's current
 * seat. Once a reports a committed result, the content is sent over the game session.
 */
package app.card.game;

import c.a.c.a.a_2;
import c.e.b.c.d.s.e_2;
import c.e.d.m.c_2;
import c.e.d.m.d_2;
import c.e.d.m.m;
import c.e.d.m.t;
import c.e.d.m.u;

public class SkipTurnHandler implements t {
    public final GameController.GameTurnHolder owner;

    public SkipTurnHandler(GameController.GameTurnHolder owner) {
        this.owner = owner;
    }

    @Override
    public void a(d_2 error, boolean committed, c_2 data) {
        // Only a committed result with non-null data.c() is sent.
        if (committed && data != null && data.c() != null) {
            owner.controller.gameClient.session().sendMessage(data.c());
        }
    }

    @Override
    public u b(m message) {
        if (message.b() != null) {
            GameDataMessage msg = a_2.G(message, GameDataMessage.class);
            // An undecodable message gets the same result as one with no content.
            if (msg == null) {
                return new u(true, message.a(), null);
            }
            else if (!msg.gameStage.equals("PLAYCARD") && ! msg.gameStage.equals("SEETRUMP")) {
                // Stages other than PLAYCARD and SEETRUMP return e_2.c() and are left unwritten.
                return e_2.c();
            }
            // The seat goes out as a plain decimal string such as "3", not the bracketed array
            // form that CardPlayHandler writes.
            message.c(new GameDataMessage("SKIP",
                    Integer.toString(owner.controller.currentSeat), owner.controller.playerIndex));
        }
        return new u(true, message.a(), null);
    }
}
