/*
 * Builds and checks game messages for one card play, then acts on the outcome. b decodes the
 * incoming message as a GameDataMessage. Depending on whether this side leads, it then writes a
 * PLAYCARD or SEETRUMP message or returns e_2.c(). a runs afterwards: a committed result with
 * content is sent over the game session and may count a trick for the seat. All shared state is
 * read from the GameController reached through owner.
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

public class CardPlayHandler implements t {
    public final GameController.GameTurnHolder owner;
    public final boolean isLeader;
    /**
     * seat is 1-based, as the tricks[seat - 1] lookup below shows.
     */
    public final int seat;
    public final int trump;
    public final int suit;
    public final int minPoints;
    public final int gameIndex;

    public CardPlayHandler(GameController.GameTurnHolder owner, boolean isLeader, int seat, int trump, int suit, int minPoints, int gameIndex) {
        this.owner = owner;
        this.isLeader = isLeader;
        this.seat = seat;
        this.trump = trump;
        this.suit = suit;
        this.minPoints = minPoints;
        this.gameIndex = gameIndex;
    }

    @Override
    public void a(d_2 error, boolean committed, c_2 data) {
        // Only a committed outcome with non-null data.c() is acted on, and anything else leaves
        // every counter unchanged.
        if (committed && data != null && data.c() != null) {
            owner.controller.gameClient.session().sendMessage(data.c());
            // For the controller's current seat in game index 0, the content is sent but no trick
            // is counted.
            if (seat == owner.controller.currentSeat && gameIndex == 0) return;
            if (!owner.controller.hasPassed(seat)) {
                // Seat 1 updates tricks[0].
                owner.controller.tricks[seat - 1]++;
                // The test is for exactly 3, so markSeatDone runs once, on the increment that
                // reaches 3.
                if (owner.controller.tricks[seat - 1] == 3) {
                    owner.controller.markSeatDone(seat);
                }
            }
        }
    }

    @Override
    public u b(m message) {
        // Handle incoming data
        if (message.b() != null) {
            // A message that cannot be decoded gets the same result as one with no content, built
            // from message.a().
            GameDataMessage msg = a_2.G(message, GameDataMessage.class);
            if (msg == null) {
                return new u(true, message.a(), null);
            }

            // The array this class writes into PLAYCARD messages holds seat, trump, suit and
            // minPoints, and the leader branch reads indexes 0 to 3 in that order.
            String[] dataArray = owner.controller.parseGameData(msg.gameDataStr);
            if (!isLeader) {
                if (msg.gameStage.equals("PLAYCARD")) {
                    // A non-leader answers a PLAYCARD from another seat with SEETRUMP carrying
                    // [seat, trump]. A PLAYCARD from this same seat, or any other stage, returns
                    // e_2.c().
                    int receivedSeat = Integer.parseInt(dataArray[0]);
                    if (receivedSeat != seat) {
                        message.c(new GameDataMessage("SEETRUMP", Arrays.toString(new int[]{seat, trump}), owner.controller.playerIndex));
                    }
                    else {
                        return e_2.c();
                    }
                } else {
                    return e_2.c();
                }
            }
            else {
                // The leader writes PLAYCARD in three cases: a PLAYCARD that passes all six suit,
                // seat and point tests; a SEETRUMP from this seat; or any SINGLEHANDDATA. For
                // SEETRUMP, trump 13 gives suit (13 - 1) / 8 + 1 = 2. That passes when it equals
                // turn.index or when turn.index is 0. It also passes when the seat holds no card
                // in the turn's range, which is 9 to 16 for turn.index 2.
                if (
                        (
                                msg.gameStage.equals("PLAYCARD")
                                && suit != Integer.parseInt(dataArray[2])
                                && (owner.suitOf(Integer.parseInt(dataArray[0])) == seat || (suit == 1 && owner.leadSuit == 1))
                                && (Integer.parseInt(dataArray[0]) != seat || suit != Integer.parseInt(dataArray[2]))
                                && minPoints >= Integer.parseInt(dataArray[3])
                                && owner.roundPoints <= minPoints
                        ) || (
                                msg.gameStage.equals("SEETRUMP")
                                && Integer.parseInt(dataArray[0]) == seat
                                && (
                                        // eight cards per suit, 0 means no card
                                        (trump == 0 ? 0 : (trump - 1) / 8 + 1) == owner.controller.turn.index
                                                || owner.controller.turn.index == 0
                                                || Arrays.stream(owner.controller.cardsOf(seat))
                                                .filter(e -> (owner.controller.turn.index - 1) * 8 + 1 <= e && e < (owner.controller.turn.index - 1) * 8 + 9)
                                                .count() == 0
                                )
                        ) || msg.gameStage.equals("SINGLEHANDDATA")
                ) {
                    // Arrays.toString writes the values bracketed, for example "[2, 13, 1, 28]".
                    message.c(new GameDataMessage("PLAYCARD", Arrays.toString(new int[]{seat, trump, suit, minPoints}), owner.controller.playerIndex));
                }
                else {
                    // A message matching none of the leader's cases gets e_2.c() and no new
                    // content.
                    return e_2.c();
                }
            }
        }
        // Reached when message.b() is null, or after message.c has received new content.
        return new u(true, message.a(), null);
    }
}
