package app.card.game;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import c.a.c.a.a_2;
import c.e.b.c.d.s.e_2;
import c.e.d.m.c_2;
import c.e.d.m.d_2;
import c.e.d.m.g_2;
import c.e.d.m.m;
import c.e.d.m.t;
import c.e.d.m.u;
import c.e.d.m.v;
import c.f.a.f_2;

import com.albevia.twentynine.GameActivity;
import com.albevia.twentynine.R;
import com.albevia.twentynine.bjmi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * The online game's controller, made by bjmi. The game's data (gamedata) holds the last move;
 * each move replaces it through a transaction that checks the move before it, and a committed
 * move is pushed to the game's history. Every table applies the history in order, so the moves of
 * all seats, its own too, reach its GameActivity rules the same way. Seats are the roster's user1
 * to user4 (1 and 3 one team); a seat without a player id is played by the bots of the host (seat 1).
 *
 * Stages: GAMEINFO [score of seats 1+3, score of seats 2+4, round] starts a round (made from
 * NEWROUND); BID [seat, bid or 0]; TRUMP [bidder, choice]; FULLSETDATA [seat, seat, double] the
 * answers to the double, REDOUBLEDATA [doubler] opens the redouble; SINGLEHANDDATA [seat or 0]
 * starts the tricks; a trick's lead is PLAYCARD [seat, card, 1, points taken], a follower first
 * claims its turn (SEETRUMP [seat, card]) and then plays PLAYCARD [seat, card, 0, points]; SKIP
 * closes the round.
 */
public class GameController {
    public bjmi activity;
    public View boardView;
    public Handler handler = new Handler(Looper.getMainLooper());
    public g_2 gameDataRef, historyRef;
    /** The player's seat; currentSeat is the seat whose card is awaited. */
    public int playerIndex, currentSeat, roundNumber, teamOneScore, teamTwoScore;
    /** The moves that CardPlayHandler counts against a seat's player, by seat - 1. */
    public int[] tricks = new int[4];
    /** The four suits, shown in the turn frame as the suit led. */
    public Drawable[] frames = new Drawable[4];
    public final GameTurnHolder turn = new GameTurnHolder(this);
    public final GameClient gameClient = new GameClient();
    public f_2 confettiEmitter, confetti2Emitter, confetti3Emitter, confetti4Emitter, confetti6Emitter, confetti7Emitter;

    /** The moves from the history that wait until the table is ready for them. */
    public final List<GameDataMessage> moves = new ArrayList<>();
    /** The last move applied: the next move is made on it. */
    public GameDataMessage last = new GameDataMessage("INLOBBY", null, 0);
    private String lastKey = "";
    private boolean pumping, awaitingTrump, declaring, redoubling;

    public final v historyListener = new v() {
        @Override
        @SuppressWarnings("unchecked")
        public void b(c_2 snapshot) {
            if (!(snapshot.c() instanceof Map)) return;
            for (Map.Entry<String, Object> e : new TreeMap<>((Map<String, Object>) snapshot.c()).entrySet()) {
                if (e.getKey().compareTo(lastKey) <= 0) continue;
                lastKey = e.getKey();
                GameDataMessage move = c.e.d.m.z.d1.o.a_2.b(e.getValue(), GameDataMessage.class);
                if (move != null && move.gameStage != null) moves.add(move);
            }
            pump();
        }

        @Override
        public void a(d_2 error) {
        }
    };

    public GameController(bjmi activity, g_2 gameRef, int playerIndex) {
        this.activity = activity;
        this.playerIndex = playerIndex;
        gameDataRef = gameRef.i("gamedata");
        historyRef = gameRef.i("history");
        boardView = activity.findViewById(R.id.game);
        for (int i = 0; i < 4; i++) {
            frames[i] = activity.getDrawable(activity.art("trump", i + 1));
        }
    }

    /** Listens to the history; a fresh game (gamedata INLOBBY) is started by its host. */
    public void start(boolean fresh) {
        if (fresh) {
            historyRef.l();
            roundNumber = 1;
            send(new GameDataMessage("NEWROUND", "[1]", playerIndex), () -> handler.post(new GameInfoSyncTask(this)));
        }
        activity.listeners.put(historyRef, historyRef.d(historyListener));
    }

    /** The seat on this screen (1 the player, then in the order of play) of a table seat, and back. */
    public int local(int seat) {
        return (seat - playerIndex + 4) % 4 + 1;
    }

    public int global(int seat) {
        return (seat + playerIndex + 2) % 4 + 1;
    }

    public FriendInfo user(int seat) {
        BotRoster r = bjmi.botRoster;
        return r == null ? null : seat == 1 ? r.user1 : seat == 2 ? r.user2 : seat == 3 ? r.user3 : r.user4;
    }

    /** True when the seat has passed to the bots: it has no player id. */
    public boolean hasPassed(int seat) {
        FriendInfo user = user(seat);
        return user == null || user.id == null;
    }

    /** This table moves for its player and, at the host, for the bots. */
    public boolean owns(int seat) {
        return seat == playerIndex || (playerIndex == 1 && hasPassed(seat));
    }

    /** CardPlayHandler's third count against the seat: its player is dropped and the seat passes to the bots. */
    public void markSeatDone(int seat) {
        bjmi.gameRef.i("players").i("user" + seat).i("id").l();
    }

    public int[] cardsOf(int seat) {
        return activity.handOf(local(seat));
    }

    public String[] parseGameData(String data) {
        return data == null ? new String[0] : data.replaceAll("[\\[\\] ]", "").split(",");
    }

    private static int[] ints(String[] data) {
        return Arrays.stream(data).mapToInt(Integer::parseInt).toArray();
    }

    /** Makes the move on the last move applied; it aborts when gamedata holds another. */
    public void send(GameDataMessage next, Runnable then) {
        final GameDataMessage expected = last;
        gameDataRef.m(new t() {
            @Override
            public u b(m data) {
                GameDataMessage now = a_2.G(data, GameDataMessage.class);
                if (now == null || !expected.gameStage.equals(now.gameStage) || now.senderIndex != expected.senderIndex
                        || !Objects.equals(now.gameDataStr, expected.gameDataStr)) {
                    return e_2.c();
                }
                data.c(next);
                return new u(true, data.a(), null);
            }

            @Override
            public void a(d_2 error, boolean committed, c_2 snapshot) {
                if (committed) gameClient.session().sendMessage(snapshot.c());
                if (then != null) then.run();
            }
        }, false);
    }

    public void send(String stage, int... data) {
        send(new GameDataMessage(stage, Arrays.toString(data), playerIndex), null);
    }

    /** Applies the waiting moves in order while the table is ready for the first of them. */
    public void pump() {
        if (pumping) return;
        pumping = true;
        while (!moves.isEmpty()) {
            GameDataMessage move = moves.get(0), before = last;
            last = move;
            if (!apply(move, ints(parseGameData(move.gameDataStr)))) {
                last = before;
                break;
            }
            moves.remove(0);
        }
        pumping = false;
    }

    private boolean apply(GameDataMessage move, int[] d) {
        GameActivity.RoundState bids = activity.roundState;
        switch (move.gameStage) {
            case "GAMEINFO":
                handler.removeCallbacksAndMessages(null);
                awaitingTrump = declaring = false;
                turn.phase = 2;
                teamOneScore = d[0];
                teamTwoScore = d[1];
                roundNumber = d[2];
                activity.teamOneScore = playerIndex % 2 == 1 ? d[0] : d[1];
                activity.teamTwoScore = playerIndex % 2 == 1 ? d[1] : d[0];
                activity.startRound();
                return true;
            case "BID":
                if (activity.phase != 2 || bids == null || bids.turn != local(d[0]) || bids.over()) return false;
                if (d[1] == 0) bids.pass(local(d[0]));
                else bids.bid(local(d[0]), d[1]);
                return true;
            case "TRUMP":
                if (!awaitingTrump) return false;
                awaitingTrump = false;
                activity.hideTrumpChoices();
                activity.roundConfig.setTrumpSuit(d[1]);
                activity.onTrumpSet();
                return true;
            case "FULLSETDATA":
            case "REDOUBLEDATA":
            case "SINGLEHANDDATA":
                return declaring && declare(move.gameStage, d);
            case "PLAYCARD":
                if (turn.phase == 2 || d[0] != currentSeat) return false;
                turn.phase = 2;
                activity.playCard(local(d[0]), d[1]);
                return true;
            case "SEETRUMP":
                if (d[0] == currentSeat && turn.phase == 1 && owns(d[0])) {
                    gameDataRef.m(new CardPlayHandler(turn, true, d[0], d[1], 0, turn.roundPoints, 0), false);
                }
                return true;
            default:
                return true;
        }
    }

    // ---- bidding and trump ----

    /** A seat's bid turn has come: the host bids for a bot; the others' bids come from the history. */
    public void askBid() {
        if (activity.phase != 2) return;
        int seat = activity.roundState.turn;
        if (seat != 1 && owns(global(seat))) {
            handler.postDelayed(() -> {
                GameActivity.RoundState bids = activity.roundState;
                send("BID", global(seat), activity.botBidChoice(seat, activity.handOf(seat), bids.bidder, bids.bidValue, bids.canPass()));
            }, activity.botDelay());
        }
        pump();
    }

    public void askTrump() {
        awaitingTrump = true;
        int bidder = activity.roundState.bidder;
        if (bidder == 1) {
            activity.showTrumpChoices();
        } else if (owns(global(bidder))) {
            handler.postDelayed(() -> {
                turn.index = activity.botTrump(activity.handOf(bidder));
                advance(this);
            }, activity.botDelay());
        }
        pump();
    }

    /** Sends the trump chosen on the cards: turn.index 1 to 4 a suit, 5 the seventh card, 0 no trump. */
    public static void advance(GameController game) {
        game.send("TRUMP", game.global(game.activity.roundState.bidder), game.turn.index);
    }

    // ---- double, redouble, single hand ----

    public void openDeclarations() {
        declaring = true;
        redoubling = false;
        if (owns(bidder())) send("FULLSETDATA", 0, 0, 0);
        pump();
    }

    private int bidder() {
        return global(activity.roundState.bidder);
    }

    private boolean declare(String stage, int[] d) {
        View panel = activity.findViewById(R.id.declarepanel);
        int bidder = bidder();
        if (stage.equals("SINGLEHANDDATA")) {
            panel.setVisibility(View.GONE);
            declaring = false;
            if (d[0] != 0) activity.declareSingleHand(local(d[0]));
            else activity.beginTricks();
        } else if (stage.equals("REDOUBLEDATA")) {
            redoubling = true;
            ask(bidder);
        } else if (redoubling || (d[2] == 0 && d[1] != 0)) {
            panel.setVisibility(View.GONE);
            if (redoubling && d[2] != 0) {
                activity.roundConfig.setSetReDouble(1);
                activity.note("REDOUBLE: " + GameActivity.SEAT_NAMES[local(bidder)]);
            }
            if (owns(bidder)) send("SINGLEHANDDATA", 0);
        } else if (d[2] != 0) {
            panel.setVisibility(View.GONE);
            int doubler = d[1] != 0 ? d[1] : d[0];
            // A bot's answer still on its way is dropped: only the bidder answers the redouble.
            handler.removeCallbacksAndMessages(null);
            activity.roundConfig.setSetDouble(1);
            activity.note("DOUBLE: " + GameActivity.SEAT_NAMES[local(doubler)]);
            if (owns(bidder)) send("REDOUBLEDATA", doubler);
        } else if (d[0] == 0) {
            ask(bidder % 4 + 1);
            ask((bidder + 2) % 4 + 1);
        }
        return true;
    }

    /** Asks the seat to double (or the bidder to redouble): the player on the panel, a bot at once. */
    private void ask(int seat) {
        if (seat == playerIndex) {
            activity.offerDouble(redoubling);
        } else if (owns(seat)) {
            boolean yes = redoubling ? activity.botRedoubles(local(seat)) : activity.botDoubles(local(seat));
            handler.postDelayed(new SetDataTask(this, seat, yes ? 1 : 0), activity.botDelay());
        }
    }

    /** The player's answer: DOUBLE (or REDOUBLE) or PLAY. */
    public void answer(boolean yes) {
        activity.findViewById(R.id.declarepanel).setVisibility(View.GONE);
        new SetDataTask(this, playerIndex, yes ? 1 : 0).run();
    }

    public void declareSingleHand() {
        activity.findViewById(R.id.declarepanel).setVisibility(View.GONE);
        send("SINGLEHANDDATA", playerIndex);
    }

    // ---- tricks ----

    /** The seat (on this screen) is to play: the turn frame shows the suit led, then the turn starts. */
    public void onTurn(int seat) {
        currentSeat = global(seat);
        turn.index = activity.leadSuit;
        turn.leadSuit = seat == activity.leader ? 1 : 0;
        turn.roundPoints = activity.roundScore.teamOnePoints + activity.roundScore.teamTwoPoints;
        turn.phase = 0;
        if (turn.index > 0) {
            handler.post(new FrameUpdater(turn, activity.findViewById(R.id.turnframe)));
        } else {
            turn.startTurn();
            turn.endTurn();
        }
        pump();
    }

    /** A lead goes straight to PLAYCARD; a follower claims its turn first (SEETRUMP). */
    public void play(int seat, int card) {
        boolean lead = turn.leadSuit == 1;
        gameDataRef.m(new CardPlayHandler(turn, lead, seat, card, lead ? 1 : 0, turn.roundPoints, 0), false);
    }

    /** The round is over: the table that played the last card closes it (SKIP). */
    public void endRound() {
        turn.phase = 2;
        if (owns(currentSeat)) gameDataRef.m(new SkipTurnHandler(turn), false);
    }

    // ---- next round ----

    /** The next-round button has bounced: the game's end, or the next round. */
    public void onBounced() {
        View result = activity.findViewById(R.id.roundresult);
        result.clearAnimation();
        result.setVisibility(View.GONE);
        int outcome = activity.gameResult();
        if (outcome != 0) {
            ((TextView) activity.findViewById(R.id.gameovertitle)).setText(outcome == 1 ? "YOU WON THE GAME" : "YOU LOST THE GAME");
            activity.findViewById(R.id.gameoverpopup).setVisibility(View.VISIBLE);
            if (outcome == 1) new ConfettiRunner(this, boardView).run();
            return;
        }
        boolean odd = playerIndex % 2 == 1;
        teamOneScore = odd ? activity.teamOneScore : activity.teamTwoScore;
        teamTwoScore = odd ? activity.teamTwoScore : activity.teamOneScore;
        nextRound();
    }

    /** NEWROUND on the closed round, then NEWROUND becomes GAMEINFO (whichever table comes first). */
    public void nextRound() {
        roundNumber++;
        send(new GameDataMessage("NEWROUND", "[" + roundNumber + "]", playerIndex),
                () -> gameDataRef.m(new NewRoundTransaction(this), false));
    }

    public void newGame() {
        teamOneScore = teamTwoScore = roundNumber = 0;
        nextRound();
    }

    public class GameClient {
        public GameClient session() {
            return this;
        }

        /** A committed move goes to the game's history. */
        public void sendMessage(Object message) {
            historyRef.k().n(message);
        }
    }

    /** The turn in the tricks: the suit led (index), the state of the turn (phase), the points taken. */
    public static class GameTurnHolder {
        public final GameController controller;
        /** The suit led in the trick, 0 before its lead (in the trump choice: the trump chosen). */
        public int index;
        /** 0 the turn has not started, 1 it waits for its card, 2 no turn is open. */
        public int phase = 2;
        /** 1 while the turn leads the trick. */
        public int leadSuit;
        /** The card points of the tricks taken in the round. */
        public int roundPoints;

        public GameTurnHolder(GameController controller) {
            this.controller = controller;
        }

        /** The player gets the turn; at the host, a bot plays its card after a while. */
        public void startTurn() {
            phase = 1;
            GameController c = controller;
            int seat = c.currentSeat;
            if (seat == c.playerIndex) {
                c.activity.playerTurn = true;
            } else if (c.owns(seat)) {
                c.handler.postDelayed(() -> c.play(seat, c.activity.botCard(c.local(seat))), c.activity.botDelay());
            }
        }

        /** Shows whose turn it is and, once a suit is led, the turn frame. */
        public void endTurn() {
            bjmi a = controller.activity;
            boolean mine = controller.currentSeat == controller.playerIndex && phase == 1;
            a.findViewById(R.id.yourturn).setVisibility(mine ? View.VISIBLE : View.GONE);
            a.findViewById(R.id.turnframe).setVisibility(index > 0 ? View.VISIBLE : View.INVISIBLE);
            a.showTurn(controller.local(controller.currentSeat));
        }

        public int suitOf(int card) {
            return card == 0 ? 0 : (card - 1) / 8 + 1;
        }
    }
}
