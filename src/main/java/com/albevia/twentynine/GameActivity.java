/*
 * Runs one game of 29 on a single screen. onCreate wires the views and buttons and starts a new
 * game; startRound resets the round and has CardDealer shuffle and deal. The round then runs
 * through bidding in RoundState, the trump choice, the second deal, double, redouble and single
 * hand, eight tricks, and endRound. The phase field records which step is active. The steps are
 * chained through delayed posts on one main-thread handler and through animation listeners, so
 * clearing that handler and the deal animations halts a round. All steps share the round fields
 * roundConfig, roundScore, table, leader and turn.
 */
package com.albevia.twentynine;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;

import app.card.game.AnimatedIntTextListener;
import app.card.game.AnimatedTextListener;
import app.card.game.Deck;
import app.card.game.GameRound;
import app.card.game.GameSettings;
import app.card.game.RewardAdManager;
import app.card.game.RoundStats;
import app.card.game.TrickPlayer;
import app.card.game.TrumpSelectListener;

/**
 * The game of 29 against three bots. The player sits in seat 1 and the bots in seats 2 to 4, in
 * the order of play; seats 1 and 3 are team one, 2 and 4 team two. The rules sit in their own
 * methods so that the online table can reuse or override them.
 */
public class GameActivity extends b.b.k.h {
    /**
     * Indexed by seat number 1 to 4; index 0 is never a seat.
     */
    public static final String[] SEAT_NAMES = {"", "YOU", "RIGHT", "PARTNER", "LEFT"};
    /**
     * Indexed by trump value: 0 is no trump, 1 to 4 are the suits that suitOf returns, and 5 is
     * the seventh-card choice.
     */
    public static final String[] SUIT_NAMES = {"NO TRUMP", "CLUBS", "DIAMONDS", "HEARTS", "SPADES", "SEVENTH CARD"};
    /** Multiplied over the faces of decks 1 to 6. */
    public static final int[] DECK_TINTS = {0xFFFFFFFF, 0xFFFFF3C4, 0xFFD0F0FF, 0xFFE8D0FF, 0xFFD8FFD0, 0xFFFFD6D6};

    /**
     * Every bot move, trump choice and trick end is posted here, so
     * removeCallbacksAndMessages(null) on it cancels all pending steps of a round.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Indexed by card number minus 1, with card numbers 1 to 32.
     */
    public Drawable[] cardDrawables = new Drawable[32];
    public Drawable cardBack;
    /** 1 first deal, 2 bidding, 3 trump, 4 second deal, 5 double and single hand, 6 tricks, 7 result. */
    public int phase;
    public RoundState roundState;
    /**
     * Holds the trump, double, redouble and single-hand seat; startRound replaces it with a fresh
     * one each round.
     */
    public RoundVariables roundConfig = new RoundVariables();
    public RoundScore roundScore = new RoundScore();
    /** Both scores move from the player's side: a game is won at teamOneScore 6 or teamTwoScore -6. */
    public int teamOneScore, teamTwoScore;
    public GameSettings settings;
    public boolean pointsFixed;
    /**
     * Counts rounds across games; dealerSeat derives the dealer from it, so each endRound moves
     * the deal one seat on.
     */
    public int roundsPlayed;
    public CardDealer dealer;
    public RewardAdManager manager;

    public final ImageView[] handViews = new ImageView[8];
    public final ImageView[] tableViews = new ImageView[4];
    /**
     * Filled only for bot seats 2 to 4; entries 0 and 1 stay null, which is why the loops skip i
     * == 0.
     */
    public final ImageView[] botViews = new ImageView[5];
    public final ImageView[] dealViews = new ImageView[4];
    public final ImageView[] trumpViews = new ImageView[6];
    public ImageView trumpView;
    /** The trick on the table, by seat - 1; 0 is no card. */
    public int[] table = new int[4];
    /**
     * leader is the seat that opened the trick, turn is the seat to play, leadSuit is 0 until the
     * leader's card is down, and tricks counts completed tricks.
     */
    public int leader, turn, leadSuit, tricks;
    /**
     * Gates onHandClick so that taps outside the player's turn do nothing.
     */
    public boolean playerTurn;
    public int bidShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        settings = new GameSettings(this);
        settings.loadSettings();
        // Binds views hand1 to hand8. Each listener captures its own slot copy, so a tap plays the
        // card in that slot.
        for (int i = 0; i < 8; i++) {
            handViews[i] = view("hand", i + 1);
            final int slot = i;
            handViews[i].setOnClickListener(v -> onHandClick(slot));
        }
        for (int i = 0; i < 6; i++) {
            trumpViews[i] = view("trumpchoice", i + 1);
        }
        for (int i = 0; i < 4; i++) {
            tableViews[i] = view("tablecard", i + 1);
            dealViews[i] = view("dealcard", i + 1);
            // Only bothand2 to bothand4 exist; seat 1 is the player's own hand.
            botViews[i + 1] = i == 0 ? null : view("bothand", i + 1);
        }
        trumpView = findViewById(R.id.trumpview);
        loadArt();

        // The shown bid stays between the minimum legal bid and 28.
        findViewById(R.id.bidplus).setOnClickListener(v -> showBid(Math.min(bidShown + 1, 28)));
        findViewById(R.id.bidminus).setOnClickListener(v -> showBid(Math.max(bidShown - 1, roundState.minBid())));
        findViewById(R.id.bidbutton).setOnClickListener(v -> onPlayerBid(true));
        findViewById(R.id.skip).setOnClickListener(v -> onPlayerBid(false));
        findViewById(R.id.doublebtn).setOnClickListener(v -> onDoubleClicked());
        findViewById(R.id.playbtn).setOnClickListener(v -> onPlayClicked());
        findViewById(R.id.singlehandbtn).setOnClickListener(v -> declareSingleHand(1));
        findViewById(R.id.nextround).setOnClickListener(v -> nextRound());
        findViewById(R.id.playagain).setOnClickListener(v -> {
            findViewById(R.id.gameoverpopup).setVisibility(View.GONE);
            newGame();
        });
        findViewById(R.id.gameovermenu).setOnClickListener(v -> finish());

        manager = new RewardAdManager(this, getString(R.string.gameinterstitial));
        manager.loadBanner(findViewById(R.id.adView));
        manager.loadInterstitial();
        dealer = new CardDealer();
        newGame();
    }

    /** A game left with back stops at once: nothing of it goes on behind the next screen. */
    @Override
    public void onBackPressed() {
        stopDeal();
        g.a();
    }

    @Override
    protected void onDestroy() {
        stopDeal();
        super.onDestroy();
    }

    /** Stops the round's waiting steps and the cards still moving, without their end listeners. */
    public void stopDeal() {
        // Passing null removes every pending runnable and message on this handler, not just one
        // kind.
        handler.removeCallbacksAndMessages(null);
        for (ImageView card : dealViews) {
            // Clearing the listener before cancel matters: a cancelled view animation still
            // reports its end, and the old listener would otherwise continue the deal.
            card.animate().setListener(null).cancel();
        }
    }

    public ImageView view(String name, int n) {
        return findViewById(getResources().getIdentifier(name + n, "id", getPackageName()));
    }

    /** The chosen deck (faces tinted per deck), card back and background. */
    public void loadArt() {
        // The deck setting is clamped to 1 to 6 before indexing; for example deck 3 gives tint
        // 0xFFD0F0FF, and deck 0 is treated as deck 1.
        int tint = DECK_TINTS[Math.max(1, Math.min(6, settings.deck)) - 1];
        for (int i = 0; i < 32; i++) {
            // mutate() gives this drawable its own state, so the color filter does not leak into
            // other users of the same resource.
            cardDrawables[i] = getDrawable(art("card", i + 1)).mutate();
            if (tint != 0xFFFFFFFF) {
                cardDrawables[i].setColorFilter(tint, PorterDuff.Mode.MULTIPLY);
            }
        }
        cardBack = getDrawable(art("cardback", settings.cardBack));
        findViewById(R.id.game).setBackgroundResource(art("background", settings.backGround));
    }

    /** The drawable name + n, or name + 1 when there is none. */
    public int art(String name, int n) {
        int id = getResources().getIdentifier(name + n, "drawable", getPackageName());
        // getIdentifier returns 0 for an unknown name, so a missing numbered art falls back to
        // variant 1.
        return id != 0 ? id : getResources().getIdentifier(name + 1, "drawable", getPackageName());
    }

    /** Starts a game against the bots; the online table overrides it. */
    public void newGame() {
        teamOneScore = 0;
        teamTwoScore = 0;
        GameRound gr = new GameRound(this);
        gr.load();
        // A game is counted as played only when difficulty is non-zero.
        if (settings.difficulty != 0) {
            gr.gamesPlayed++;
            gr.save();
        }
        ((TextView) findViewById(R.id.textView90)).setText(Integer.toString(gr.coins));
        // The first round is posted rather than called, so it runs on a later pass of the main
        // loop instead of inside newGame.
        handler.post(this::startRound);
    }

    public void startRound() {
        // Drops any bot move or trick end still pending from the previous round.
        handler.removeCallbacksAndMessages(null);
        roundConfig = new RoundVariables();
        roundScore = new RoundScore();
        table = new int[4];
        tricks = 0;
        playerTurn = false;
        // An all-zero hand makes showHand hide all eight slots until the deal fills them.
        dealer.cards = new int[8];
        for (int i = 0; i < 4; i++) {
            tableViews[i].setVisibility(View.INVISIBLE);
            dealViews[i].setVisibility(View.INVISIBLE);
            if (i > 0) {
                botViews[i + 1].setVisibility(View.INVISIBLE);
            }
        }
        trumpView.setVisibility(View.INVISIBLE);
        findViewById(R.id.trumptitle).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.callinfo)).setText("");
        refreshBoard();
        // Phase 1 is the first deal; the bidding phase is set by RoundState.start.
        phase = 1;
        dealer.deal();
    }

    public void refreshBoard() {
        updateScoreDisplay(1);
        updateScoreDisplay(2);
        ((TextView) findViewById(R.id.roundpoints)).setText("US " + roundScore.teamOnePoints + "  THEM " + roundScore.teamTwoPoints);
        showHand();
    }

    public void updateScoreDisplay(int team) {
        if (team == 1) {
            ((TextView) findViewById(R.id.teamonescore)).setText("US: " + teamOneScore);
        } else {
            ((TextView) findViewById(R.id.teamtwoscore)).setText("THEM: " + teamTwoScore);
        }
    }

    public void showHand() {
        for (int i = 0; i < 8; i++) {
            int card = dealer.cards[i];
            handViews[i].setVisibility(card == 0 ? View.INVISIBLE : View.VISIBLE);
            if (card != 0) {
                handViews[i].setImageDrawable(cardDrawables[card - 1]);
            }
        }
    }

    public void note(String text) {
        ((TextView) findViewById(R.id.callinfo)).append("\n" + text);
    }

    public int[] handOf(int seat) {
        // The player's hand and hands[1] are the same array after deal(), so playing a card from
        // either empties it in both.
        return seat == 1 ? dealer.cards : dealer.hands[seat];
    }

    public int speedIndex() {
        return Math.max(0, Math.min(2, settings.speed));
    }

    public int botDelay() {
        // For example speed 0 waits 800 ms between bot moves and speed 2 waits 250 ms; other
        // settings are clamped into that range.
        return new int[]{800, 500, 250}[speedIndex()];
    }

    public int moveDuration() {
        return new int[]{300, 200, 120}[speedIndex()];
    }

    public int dealerSeat() {
        // With roundsPlayed 0 the dealer is seat 4, so the player bids and leads first; after one
        // round the dealer is seat 1.
        return (roundsPlayed + 3) % 4 + 1;
    }

    /** Bidding and the first trick start from the seat after the dealer. */
    public int firstSeat() {
        // Wraps seat 4 round to seat 1.
        return dealerSeat() % 4 + 1;
    }

    // ---- rules ----

    public static int suitOf(int card) {
        // Cards run in blocks of eight per suit: card 9 is suit 2 with rank 0, and card 16 is suit
        // 2 with rank 7.
        return (card - 1) / 8 + 1;
    }

    /** 7 is the highest: J 9 A 10 K Q 8 7 from high to low. */
    public static int rankOf(int card) {
        return (card - 1) % 8;
    }

    /** J 3, 9 2, A 1, 10 1, the others none. */
    public static int cardPoints(int card) {
        // Indexes by rank, so rank 7 gives 3 and rank 6 gives 2; an empty slot (0) counts nothing.
        return card == 0 ? 0 : new int[]{0, 0, 0, 0, 1, 1, 2, 3}[rankOf(card)];
    }

    public static int handPoints(int[] cards) {
        int points = 0;
        for (int card : cards) {
            points += cardPoints(card);
        }
        return points;
    }

    public static int teamOf(int seat) {
        // Seats 1 and 3 give team 1, seats 2 and 4 give team 2.
        return seat % 2 == 1 ? 1 : 2;
    }

    public static int partnerOf(int seat) {
        // Gives 1 to 3, 2 to 4, 3 to 1 and 4 to 2.
        return (seat + 1) % 4 + 1;
    }

    /** A card must follow the suit led while the hand holds one. */
    public boolean isLegal(int[] hand, int card, int leadSuit) {
        // With no lead yet (leadSuit 0) any card is legal; otherwise an off-suit card is refused
        // only while a card of the led suit remains.
        if (leadSuit == 0 || suitOf(card) == leadSuit) {
            return true;
        }
        for (int c : hand) {
            if (c != 0 && suitOf(c) == leadSuit) {
                return false;
            }
        }
        return true;
    }

    /** The highest trump wins, else the highest card of the suit led; trump 0 is no trump. */
    public int trickWinner(int[] table, int leader, int trump) {
        // Starts from the leader's card and lets each other seat take over. With trump 4, seat 2
        // leads card 9, seat 1 plays 12 (same suit, higher rank), seat 3 plays spade 25 and seat 4
        // plays 16: best becomes 1, then 3 on the trump, and 16 cannot beat a spade, so seat 3
        // wins.
        int best = leader;
        for (int seat = 1; seat <= 4; seat++) {
            int card = table[seat - 1], top = table[best - 1];
            // Empty seats are skipped, which covers the partner who sits out a single hand.
            if (card == 0 || seat == best) {
                continue;
            }
            // A card of the current best's suit needs a higher rank, which also lets a higher
            // trump beat a lower one; a card of another suit wins only by being trump.
            if (suitOf(card) == suitOf(top) ? rankOf(card) > rankOf(top) : trump != 0 && suitOf(card) == trump) {
                best = seat;
            }
        }
        return best;
    }

    public int trickPoints(int[] table) {
        return handPoints(table);
    }

    /** Bids run from 16 to 28, each above the last. */
    public int minBid(int bidValue) {
        // Gives 16 when nobody has bid; for example after a bid of 20 the next legal bid is 21.
        return bidValue == 0 ? 16 : bidValue + 1;
    }

    /** How far a bot bids on its first four cards. */
    public int bidLimit(int[] hand) {
        int[] suits = new int[5];
        int longest = 0;
        for (int i = 0; i < 4; i++) {
            // Counts suits over the first four slots only, the cards known before the second deal.
            longest = Math.max(longest, ++suits[suitOf(hand[i])]);
        }
        // For example the J, 9 and A of clubs (cards 8, 7 and 6) with card 17 give 6 points and a
        // longest suit of 3, so the limit is 12 + 6 + 3 = 21.
        return Math.min(28, 12 + handPoints(Arrays.copyOf(hand, 4)) + longest);
    }

    /** A bot's bid (0 is a pass): one above the last while within its limit, never over its partner. */
    public int botBidChoice(int seat, int[] hand, int bidder, int bidValue, boolean canPass) {
        int bid = minBid(bidValue);
        // Three passes with no bid leave this bot unable to pass, so it must make the opening bid.
        if (!canPass) {
            return bid;
        }
        // Passes when 28 is already bid, when its partner holds the bid, or when the next bid
        // exceeds its limit.
        if (bid > 28 || (bidder != 0 && teamOf(bidder) == teamOf(seat)) || bid > bidLimit(hand)) {
            return 0;
        }
        return bid;
    }

    /** A bot names the suit it holds most of in its first four cards, the richer one on a tie. */
    public int botTrump(int[] hand) {
        int best = 1, bestScore = -1;
        for (int suit = 1; suit <= 4; suit++) {
            int score = 0;
            for (int i = 0; i < 4; i++) {
                if (suitOf(hand[i]) == suit) {
                    // Each card is worth 10 plus its points, so card count outweighs points. The
                    // comparison is strict, so on equal scores the lower suit number stays chosen.
                    score += 10 + cardPoints(hand[i]);
                }
            }
            if (score > bestScore) {
                best = suit;
                bestScore = score;
            }
        }
        return best;
    }

    public int activeTrump() {
        int trump = roundConfig.getTrumpSuit();
        // Single hand and the still-unresolved seventh-card choice (5) both play with no trump.
        return roundConfig.getSingleHand() != 0 || trump == 5 ? 0 : trump;
    }

    public int botCard(int seat) {
        boolean leading = seat == leader;
        // A leading bot is treated as winning; otherwise it learns which seat currently takes the
        // trick.
        int winning = leading ? seat : trickWinner(table, leader, activeTrump());
        return new TrickPlayer(leading ? 1 : 0, winning, handOf(seat), table, leadSuit).chooseCard();
    }

    public boolean botDoubles(int seat) {
        // For example a bid of 20 makes a bot double with 10 or more points in its hand.
        return handPoints(handOf(seat)) >= 30 - roundState.bidValue;
    }

    public boolean botRedoubles(int seat) {
        // For example a bid of 21 needs 21 / 2 + 2 = 12 points.
        return handPoints(handOf(seat)) >= roundState.bidValue / 2 + 2;
    }

    /** A bot plays a single hand only with all four jacks. */
    public boolean botSingleHand(int[] hand) {
        int jacks = 0;
        for (int card : hand) {
            // Rank 7 is the jack, the card worth 3 points.
            if (card != 0 && rankOf(card) == 7) {
                jacks++;
            }
        }
        return jacks == 4;
    }

    /** 1 when the player's side has won the game, -1 when it has lost, else 0. */
    public int gameResult() {
        // Team one's side is checked first, so if both thresholds were reached at once the player
        // would be counted as winner.
        if (teamOneScore >= 6 || teamTwoScore <= -6) {
            return 1;
        }
        if (teamOneScore <= -6 || teamTwoScore >= 6) {
            return -1;
        }
        return 0;
    }

    // ---- bidding and trump ----

    public void showBid(int value) {
        bidShown = value;
        ((TextView) findViewById(R.id.bidvalue)).setText(Integer.toString(value));
    }

    public void onPlayerBid(boolean bid) {
        // Ignores taps outside bidding or when another seat is to bid.
        if (phase != 2 || roundState.turn != 1) {
            return;
        }
        findViewById(R.id.bidpanel).setVisibility(View.GONE);
        findViewById(R.id.yourturn).setVisibility(View.GONE);
        if (bid) {
            roundState.bid(1, bidShown);
        } else {
            roundState.pass(1);
        }
    }

    public void finishBidding() {
        phase = 3;
        ((TextView) findViewById(R.id.callinfo)).setText("BID " + roundState.bidValue + ": " + SEAT_NAMES[roundState.bidder]);
        // The player picks from the trump panel; a bot names its suit after the usual delay.
        if (roundState.bidder == 1) {
            showTrumpChoices();
        } else {
            handler.postDelayed(() -> {
                roundConfig.setTrumpSuit(botTrump(handOf(roundState.bidder)));
                onTrumpSet();
            }, botDelay());
        }
    }

    public void showTrumpChoices() {
        findViewById(R.id.settrump).setVisibility(View.VISIBLE);
        int[] target = new int[2];
        trumpView.getLocationOnScreen(target);
        TranslateAnimation enter = null;
        // The same 600-pixel upward slide is started on all six choices, but only the last one
        // created gets the listener.
        for (int i = 0; i < 6; i++) {
            trumpViews[i].setOnClickListener(null);
            trumpViews[i].setImageResource(art("trump", i + 1));
            trumpViews[i].setVisibility(View.VISIBLE);
            enter = new TranslateAnimation(0, 0, 600, 0);
            enter.setDuration(400);
            trumpViews[i].startAnimation(enter);
        }
        enter.setAnimationListener(new TrumpSelectListener(this, trumpViews, target, trumpView));
    }

    /** Shows the trump, then deals the last four cards; a second tap on a trump choice is ignored. */
    public void onTrumpSet() {
        // Only phase 3 passes, and this method moves to phase 4, so any repeated call afterwards
        // does nothing.
        if (phase != 3) {
            return;
        }
        int trump = roundConfig.getTrumpSuit();
        // Trump 0 (no trump) shows image 6.
        trumpView.setImageResource(art("trump", trump == 0 ? 6 : trump));
        trumpView.setVisibility(View.VISIBLE);
        findViewById(R.id.trumptitle).setVisibility(View.VISIBLE);
        if (roundState.bidder != 1) {
            note("TRUMP: " + SUIT_NAMES[trump]);
        }
        phase = 4;
        // Side 2 deals the last four cards to each hand.
        dealer.dealCards(1, 0, 2);
    }

    // ---- double, redouble, single hand ----

    /** Waits for the last flips and the sort of the hand, then offers the declarations. */
    public void startPlay() {
        phase = 5;
        // Fixed 800 ms wait, independent of the speed setting.
        handler.postDelayed(this::offerDeclarations, 800);
    }

    public void offerDeclarations() {
        showHand();
        if (settings.singleHand == 1) {
            // With the option on, the first bot seat from 2 to 4 holding all four jacks takes the
            // round alone and skips doubling.
            for (int seat = 2; seat <= 4; seat++) {
                if (botSingleHand(handOf(seat))) {
                    declareSingleHand(seat);
                    return;
                }
            }
        }
        boolean ourBid = teamOf(roundState.bidder) == 1;
        // Seat 2 is preferred when both opposing bots would double.
        if (ourBid && (botDoubles(2) || botDoubles(4))) {
            declareDouble(botDoubles(2) ? 2 : 4);
        }
        // The player's team may only redouble an existing double; the other team may double only
        // once.
        boolean canDouble = ourBid ? roundConfig.getSetDouble() == 1 && roundConfig.getSetReDouble() == 0
                : roundConfig.getSetDouble() == 0;
        // With nothing to offer, play starts without showing the panel.
        if (!canDouble && settings.singleHand != 1) {
            beginTricks();
            return;
        }
        TextView doubleButton = findViewById(R.id.doublebtn);
        doubleButton.setText(ourBid ? "REDOUBLE" : "DOUBLE");
        doubleButton.setVisibility(canDouble ? View.VISIBLE : View.GONE);
        findViewById(R.id.singlehandbtn).setVisibility(settings.singleHand == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.declarepanel).setVisibility(View.VISIBLE);
    }

    /** The other team doubles; a bot of the bidder's team may then redouble. */
    public void declareDouble(int seat) {
        roundConfig.setSetDouble(1);
        note("DOUBLE: " + SEAT_NAMES[seat]);
        // A bot bidder answers a double at once; a bid by the player leaves the redouble to the
        // button.
        if (roundState.bidder != 1 && botRedoubles(roundState.bidder)) {
            declareRedouble(roundState.bidder);
        }
    }

    public void declareRedouble(int seat) {
        roundConfig.setSetReDouble(1);
        note("REDOUBLE: " + SEAT_NAMES[seat]);
    }

    public void onDoubleClicked() {
        // The same button doubles or redoubles, depending on whether a double already stands.
        if (roundConfig.getSetDouble() == 0) {
            declareDouble(1);
        } else {
            declareRedouble(1);
        }
        beginTricks();
    }

    public void onPlayClicked() {
        // When the other team bid and nobody doubled, the player's bot partner gets its chance to
        // double here.
        if (teamOf(roundState.bidder) == 2 && roundConfig.getSetDouble() == 0 && botDoubles(3)) {
            declareDouble(3);
        }
        beginTricks();
    }

    /** The seat plays alone for all eight tricks, its partner sits out, no trump. */
    public void declareSingleHand(int seat) {
        roundConfig.setSingleHand(seat);
        // The declarer becomes the bidder, so later checks that use bidder treat it as the
        // contract holder.
        roundState.bidder = seat;
        note("SINGLE HAND: " + SEAT_NAMES[seat]);
        beginTricks();
    }

    // ---- tricks ----

    public void beginTricks() {
        findViewById(R.id.declarepanel).setVisibility(View.GONE);
        phase = 6;
        tricks = 0;
        // A single-hand declarer leads the first trick; otherwise the seat after the dealer does.
        startTrick(roundConfig.getSingleHand() != 0 ? roundConfig.getSingleHand() : firstSeat());
    }

    public void startTrick(int seat) {
        leader = seat;
        turn = seat;
        table = new int[4];
        leadSuit = 0;
        playTurn();
    }

    public void playTurn() {
        if (turn == 1) {
            playerTurn = true;
            findViewById(R.id.yourturn).setVisibility(View.VISIBLE);
        } else {
            final int seat = turn;
            // The seat is copied so the delayed move plays for this seat even if turn changes.
            handler.postDelayed(() -> playCard(seat, botCard(seat)), botDelay());
        }
    }

    public void onHandClick(int slot) {
        int card = dealer.cards[slot];
        // Empty slots hold 0 and cannot be played.
        if (!playerTurn || card == 0) {
            return;
        }
        // Checks against the whole current hand, so holding any card of the led suit forbids
        // off-suit cards.
        if (!isLegal(dealer.cards, card, leadSuit)) {
            Toast.makeText(this, "Follow the suit led", Toast.LENGTH_SHORT).show();
            return;
        }
        playerTurn = false;
        findViewById(R.id.yourturn).setVisibility(View.GONE);
        playCard(1, card);
    }

    public int nextSeat(int seat) {
        int next = seat % 4 + 1;
        // Skips the declarer's partner; with declarer 1, seat 2 passes on to seat 4, and tricks
        // have three cards.
        if (roundConfig.getSingleHand() != 0 && next == partnerOf(roundConfig.getSingleHand())) {
            next = next % 4 + 1;
        }
        return next;
    }

    public void playCard(int seat, int card) {
        int[] hand = handOf(seat);
        for (int i = 0; i < hand.length; i++) {
            // Clears every slot holding this card, leaving 0.
            if (hand[i] == card) {
                hand[i] = 0;
            }
        }
        // Only the leader's card sets the suit others must follow.
        if (seat == leader) {
            leadSuit = suitOf(card);
        }
        table[seat - 1] = card;
        tableViews[seat - 1].setImageDrawable(cardDrawables[card - 1]);
        tableViews[seat - 1].setVisibility(View.VISIBLE);
        if (seat == 1) {
            showHand();
        }
        int next = nextSeat(seat);
        // Coming back round to the leader means every active seat has played; the trick ends after
        // a delay so the cards stay visible.
        if (next == leader) {
            handler.postDelayed(this::endTrick, botDelay());
        } else {
            turn = next;
            playTurn();
        }
    }

    public void endTrick() {
        int winner = trickWinner(table, leader, activeTrump());
        // Points go to the winner's team, and that team's trick count rises by one.
        roundScore.addTrick(teamOf(winner), trickPoints(table));
        for (ImageView view : tableViews) {
            view.setVisibility(View.INVISIBLE);
        }
        tricks++;
        refreshBoard();
        int single = roundConfig.getSingleHand();
        // A single-hand declarer who loses any trick loses the round at once.
        if (single != 0 && winner != single) {
            endRound(false);
        } else if (tricks == 8) {
            // After eight tricks a single hand has been won, since every trick fell to the
            // declarer.
            endRound(single != 0);
        } else {
            // The trick winner leads the next trick.
            startTrick(winner);
        }
    }

    /** A side that takes all eight tricks scores one more game point. */
    public void endRound(boolean singleHandWon) {
        phase = 7;
        playerTurn = false;
        // Moves the dealer on for the next round.
        roundsPlayed++;
        // A team that took all eight tricks earns its extra game point.
        roundScore.winBonus = roundScore.teamOneTricks == 8 ? 1 : 0;
        roundScore.lossBonus = roundScore.teamTwoTricks == 8 ? 1 : 0;
        // The callback is set before the interstitial is asked for, so the round result has its
        // handler in place.
        manager.callback = new RoundEndCallback(this, false, singleHandWon);
        manager.showInterstitial();
    }

    // ---- round result ----

    public void onRoundWon() {
        if (gameResult() == 1) {
            ((TextView) findViewById(R.id.roundresulttitle)).setText("YOU WON THE GAME");
        }
    }

    public void onRoundLost() {
        if (gameResult() == -1) {
            ((TextView) findViewById(R.id.roundresulttitle)).setText("YOU LOST THE GAME");
        }
    }

    public void celebrate() {
        handler.postDelayed(new ConfettiDelayRunnable(this, R.id.game, findViewById(R.id.game)), 600);
    }

    public void saveStats(GameRound gr, boolean won) {
        gr.save();
        RoundStats tally = new RoundStats(this);
        tally.begin();
        tally.roundsPlayed++;
        if (won) {
            tally.wins++;
            if (roundConfig.getSetDouble() != 0) {
                tally.doubledWins++;
            }
        } else {
            tally.losses++;
        }
        tally.commit();
        ((TextView) findViewById(R.id.textView90)).setText(Integer.toString(gr.coins));
    }

    public void animateRoundResult(int spFrom, int spTo, int level, int xpFrom, int xpTo, int coinsFrom, int coinsTo) {
        ValueAnimator sp = ValueAnimator.ofInt(spFrom, spTo);
        sp.addUpdateListener(new AnimatedIntTextListener(findViewById(R.id.roundresultsp)));
        ValueAnimator coins = ValueAnimator.ofInt(coinsFrom, coinsTo);
        coins.addUpdateListener(new AnimatedTextListener(findViewById(R.id.roundresultcoininfo)));
        // The points and coin counters start together after 500 ms and run for one second.
        for (ValueAnimator counter : new ValueAnimator[]{sp, coins}) {
            counter.setDuration(1000);
            counter.setStartDelay(500);
            counter.start();
        }
        animateXp(level, xpFrom, xpTo);
    }

    /** Fills the XP bar; past 100 * level the level goes up and the rest fills the next bar. */
    public void animateXp(int level, int from, int to) {
        TextView bar = findViewById(R.id.levelProgress);
        int need = 100 * level;
        // For example level 2, from 120 to 250: need is 200, so the bar fills from 0.6 to 1.0. At
        // its end it shows level 3 and fills from 0 to 50 / 300.
        ValueAnimator fill = ValueAnimator.ofFloat((float) from / need, to > need ? 1f : (float) to / need);
        fill.addUpdateListener(animator -> bar.setScaleX((float) animator.getAnimatedValue()));
        fill.setDuration(700);
        // Recursion carries any excess over further levels, one bar at a time.
        if (to > need) {
            fill.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ((TextView) findViewById(R.id.roundresultlevel)).setText("XP: " + (level + 1));
                    animateXp(level + 1, 0, to - need);
                }
            });
        }
        fill.start();
    }

    public void nextRound() {
        handler.removeCallbacksAndMessages(null);
        findViewById(R.id.roundresult).clearAnimation();
        findViewById(R.id.roundresult).setVisibility(View.GONE);
        int result = gameResult();
        // A decided game shows the game-over popup instead of dealing another round.
        if (result != 0) {
            ((TextView) findViewById(R.id.gameovertitle)).setText(result == 1 ? "YOU WON THE GAME" : "YOU LOST THE GAME");
            findViewById(R.id.gameoverpopup).setVisibility(View.VISIBLE);
        } else {
            startRound();
        }
    }

    /** Points and tricks of a round, by team. */
    public static class RoundScore {
        public int teamOnePoints, teamTwoPoints, teamOneTricks, teamTwoTricks;
        /** Extra game points when the player's side wins or loses the round. */
        public int winBonus, lossBonus;

        /**
         * Any team number other than 1 is credited to team two.
         */
        public void addTrick(int team, int points) {
            if (team == 1) {
                teamOnePoints += points;
                teamOneTricks++;
            } else {
                teamTwoPoints += points;
                teamTwoTricks++;
            }
        }
    }

    /** The first four cards are dealt: the bidding begins (the tutorial overrides it). */
    public void startBidding() {
        roundState.ask();
    }

    /** A bot's turn to bid: it bids or passes after a short wait (the online table overrides it). */
    public void askBot(int seat) {
        handler.postDelayed(() -> {
            // Reads the bid state when the delay ends, not when the turn was asked.
            int bid = botBidChoice(seat, handOf(seat), roundState.bidder, roundState.bidValue, roundState.canPass());
            if (bid == 0) {
                roundState.pass(seat);
            } else {
                roundState.bid(seat, bid);
            }
        }, botDelay());
    }

    /** The bidding of a round, from the seat after the dealer. */
    public class RoundState {
        public int bidder, bidValue, turn;
        /**
         * Indexed by seat 1 to 4; slot 0 is never set.
         */
        public final boolean[] passed = new boolean[5];

        public void start() {
            phase = 2;
            turn = firstSeat();
            startBidding();
        }

        public int passes() {
            int count = 0;
            for (boolean p : passed) {
                count += p ? 1 : 0;
            }
            return count;
        }

        /** The last seat may not pass when nobody has bid. */
        public boolean canPass() {
            // After three passes with no bid, the remaining seat must bid.
            return bidder != 0 || passes() < 3;
        }

        public boolean over() {
            // For example seat 1 bids 16, seat 2 bids 17, seats 3 and 4 pass and seat 1 passes:
            // three passes with bidder 2 end the bidding.
            return bidder != 0 && passes() == 3;
        }

        public int minBid() {
            return GameActivity.this.minBid(bidValue);
        }

        public void ask() {
            if (over()) {
                finishBidding();
            } else if (turn == 1) {
                showBid(minBid());
                // After a bid of 28 no higher bid exists, so only passing is offered.
                findViewById(R.id.bidbutton).setVisibility(minBid() <= 28 ? View.VISIBLE : View.GONE);
                findViewById(R.id.skip).setVisibility(canPass() ? View.VISIBLE : View.GONE);
                findViewById(R.id.bidpanel).setVisibility(View.VISIBLE);
                findViewById(R.id.yourturn).setVisibility(View.VISIBLE);
            } else {
                askBot(turn);
            }
        }

        public void bid(int seat, int value) {
            bidder = seat;
            bidValue = value;
            ((TextView) findViewById(R.id.callinfo)).setText(SEAT_NAMES[seat] + ": " + value);
            advance();
        }

        public void pass(int seat) {
            passed[seat] = true;
            ((TextView) findViewById(R.id.callinfo)).setText(SEAT_NAMES[seat] + ": PASS");
            advance();
        }

        void advance() {
            do {
                // Steps clockwise over seats that have passed. It stops at once when the bidding
                // is over, so ask() then finishes it.
                turn = turn % 4 + 1;
            } while (passed[turn] && !over());
            ask();
        }
    }

    /** Deals the round: four cards to each seat, the bidding, then four more. */
    public class CardDealer {
        public final GameActivity gameActivity = GameActivity.this;
        /** The player's hand. */
        public int[] cards = new int[8];
        public int[] deck = new int[32];
        /** The hands as dealt, by seat 1 to 4; the bots play from theirs. */
        public int[][] hands = new int[5][8];

        public void deal() {
            deck = Deck.shuffle(deck);
            for (int seat = 1; seat <= 4; seat++) {
                int[] hand = new int[8];
                for (int k = 0; k < 4; k++) {
                    // For example seat 3 gets deck[8] to deck[11] as its first four and deck[24]
                    // to deck[27] as its last four.
                    hand[k] = deck[(seat - 1) * 4 + k];
                    hand[k + 4] = deck[16 + (seat - 1) * 4 + k];
                }
                if (seat == 1) {
                    // The player's hand is the same array as hands[1].
                    cards = hand;
                }
                hands[seat] = hand;
            }
            dealCards(1, 0, 1);
        }

        /**
         * Moves one card toward each seat. from 1 starts the side (1 the first four cards, 2 the
         * last four) at step 1; from 2 deals the step after step.
         */
        public void dealCards(int from, int step, int side) {
            // from 1 starts a side at step 1; any other value continues at step + 1.
            int next = from == 1 ? 1 : step + 1;
            // Side 1 reveals hand slots 0 to 3, side 2 slots 4 to 7.
            ImageView[] dealt = Arrays.copyOfRange(handViews, (side - 1) * 4, side * 4);
            View game = findViewById(R.id.game);
            float dx = game.getWidth() / 3f, dy = game.getHeight() / 3f;
            // Deal card i travels a third of the table toward seat i + 1: down to the player,
            // right, up to the partner, then left.
            float[][] targets = {{0, dy}, {dx, 0}, {0, -dy}, {-dx, 0}};
            for (int i = 0; i < 4; i++) {
                dealViews[i].setImageDrawable(cardBack);
                dealViews[i].setVisibility(View.VISIBLE);
                if (i > 0) {
                    botViews[i + 1].setImageDrawable(cardBack);
                    botViews[i + 1].setVisibility(View.VISIBLE);
                }
                // Starts are staggered by 60 ms per seat. ViewPropertyAnimator starts on its own,
                // and each listener learns its seat index, step and side.
                dealViews[i].animate().translationX(targets[i][0]).translationY(targets[i][1])
                        .setDuration(moveDuration()).setStartDelay(i * 60L)
                        .setListener(new CardAnimationListener(this, dealt, i, dealViews, next, side));
            }
        }

        public void finishDealing() {
            for (ImageView view : dealViews) {
                view.setVisibility(View.INVISIBLE);
            }
        }

        /** Trump choice 5: the suit of the seventh card dealt to the bidder is trump, however the hand is sorted. */
        public void selectTrumpSuit() {
            // Slot 6 of the bidder's dealt array is the seventh card, the third of its second
            // four.
            roundConfig.setTrumpSuit(suitOf(hands[roundState.bidder][6]));
            trumpView.setImageResource(art("trump", roundConfig.getTrumpSuit()));
            note("TRUMP: " + SUIT_NAMES[roundConfig.getTrumpSuit()]);
            startPlay();
        }
    }
}
