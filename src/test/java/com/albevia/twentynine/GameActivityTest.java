/*
 * Plays offline rounds of GameActivity under Robolectric with a seeded deck, so each seed gives
 * the same deal. start writes the settings the activity reads and builds it; the helpers then idle
 * the main looper in 100 ms steps and press views as a player would, through bidding, naming
 * trump, the declare panel and eight tricks. Some tests check the result screen, scores, saved
 * GameRound progress and RoundStats; others call the rule methods trickWinner, isLegal, minBid,
 * botBidChoice and cardPoints with hand-made cards.
 */
package com.albevia.twentynine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.card.game.CardUtils;
import app.card.game.Deck;
import app.card.game.GameRound;
import app.card.game.RoundStats;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private GameActivity game;

    private GameActivity start(long seed, int singleHand) {
        // Deck.random is a static field, so a new seeded Random is set before each activity and
        // the deal repeats from run to run.
        Deck.random = new Random(seed);
        Application app = RuntimeEnvironment.getApplication();
        // BackGround 2 is checked against background2 in dealsFourCardsEachThenBidding; SingleHand
        // 0 is used where the single-hand button must stay hidden.
        app.getSharedPreferences(app.getString(R.string.settingsdata), 0).edit().putBoolean("Initialized", true)
                .putInt("Speed1", 2).putInt("BackGround", 2).putInt("SingleHand", singleHand).commit();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        return game;
    }

    private void idleUntil(BooleanSupplier done) {
        // At most 900 steps of 100 ms, 90 seconds of looper time, before the assertion fails.
        for (int i = 0; i < 900 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    private boolean shown(int id) {
        return game.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void click(int id) {
        game.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /** Bids 28 and names trump choice (0-based view index); returns the seventh card dealt. */
    private int bid28AndChoose(int choice) {
        idleUntil(() -> shown(R.id.bidpanel));
        // One press shows 17, so twelve presses take the bid from 16 to 28.
        for (int i = 0; i < 12; i++) {
            click(R.id.bidplus);
        }
        click(R.id.bidbutton);
        idleUntil(() -> game.trumpViews[choice].hasOnClickListeners());
        // The seventh card is read before trump is named, because afterwards the hand is sorted
        // (seventhCardTrumpAndSortedHand checks both).
        int seventh = game.dealer.cards[6];
        game.trumpViews[choice].performClick();
        idleUntil(() -> shown(R.id.declarepanel));
        return seventh;
    }

    /** Plays the player's turns with the first legal card, once trying an illegal one. */
    private boolean playRound() {
        boolean refused = false;
        while (game.phase == 6) {
            idleUntil(() -> game.playerTurn || game.phase != 6);
            // Empty slots (0) are skipped, and the loop stops once a card is played and the turn
            // passes.
            for (int i = 0; game.playerTurn && i < 8; i++) {
                int card = game.dealer.cards[i];
                if (card == 0) {
                    continue;
                }
                if (!game.isLegal(game.dealer.cards, card, game.leadSuit)) {
                    if (!refused) {
                        game.handViews[i].performClick();
                        // refused is set only if the illegal card brought the "Follow the suit
                        // led" toast and stayed in its slot; after that, illegal cards are just
                        // skipped.
                        refused = "Follow the suit led".equals(ShadowToast.getTextOfLatestToast()) && game.dealer.cards[i] == card;
                    }
                    continue;
                }
                game.handViews[i].performClick();
            }
        }
        return refused;
    }

    @Test
    public void dealsFourCardsEachThenBidding() {
        start(1, 1);
        idleUntil(() -> shown(R.id.bidpanel));
        // After 1.5 s more, only the first four cards of the hand are shown and slots 4 to 7 stay
        // invisible.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 4; i++) {
            // cardDrawables is indexed by card - 1, as cards run 1 to 32.
            assertSame(game.cardDrawables[game.dealer.cards[i] - 1], game.handViews[i].getDrawable());
            assertEquals(View.INVISIBLE, game.handViews[i + 4].getVisibility());
        }
        int[] all = new int[32];
        // The four hands of 8 are copied into one array; sorted, it must be exactly 1..32, so no
        // card is dealt twice or missed.
        for (int seat = 1; seat <= 4; seat++) {
            System.arraycopy(game.handOf(seat), 0, all, (seat - 1) * 8, 8);
        }
        Arrays.sort(all);
        for (int i = 0; i < 32; i++) {
            assertEquals(i + 1, all[i]);
        }
        assertEquals(R.drawable.background2, shadowOf(game.findViewById(R.id.game).getBackground()).getCreatedFromResId());
    }

    @Test
    public void highestBidSetsBidder() {
        start(2, 1);
        idleUntil(() -> shown(R.id.bidpanel));
        // One press from the starting 16 shows 17; after the bots bid, the final bid must stay
        // within 17..28 and be shown with the bidder's seat name.
        click(R.id.bidplus);
        assertEquals("17", text(R.id.bidvalue));
        click(R.id.bidbutton);
        idleUntil(() -> game.phase >= 3);
        assertTrue(game.roundState.bidValue >= 17 && game.roundState.bidValue <= 28);
        assertEquals("BID " + game.roundState.bidValue + ": " + GameActivity.SEAT_NAMES[game.roundState.bidder], text(R.id.callinfo));
    }

    @Test
    public void seventhCardTrumpAndSortedHand() {
        start(41, 1);
        int seventh = bid28AndChoose(4);
        // Choice 4 is the Seventh Card option: the trump suit must equal the suit of the card
        // dealt seventh.
        assertEquals(GameActivity.suitOf(seventh), game.roundConfig.getTrumpSuit());
        assertTrue(text(R.id.callinfo).contains("Seventh Card"));
        assertTrue(shown(R.id.trumpview) && shown(R.id.trumptitle));
        assertArrayEquals(CardUtils.sortCards(game.dealer.cards), game.dealer.cards);
        for (int i = 0; i < 8; i++) {
            assertSame(game.cardDrawables[game.dealer.cards[i] - 1], game.handViews[i].getDrawable());
        }
    }

    @Test
    public void playerDoublesTheOtherTeamsBid() {
        start(4, 0);
        idleUntil(() -> shown(R.id.bidpanel));
        // With seed 4 and the player passing, the bidder is on team 2, so DOUBLE is offered;
        // pressing it sets setDouble to 1 and moves to phase 6.
        click(R.id.skip);
        idleUntil(() -> shown(R.id.declarepanel));
        assertEquals(2, GameActivity.teamOf(game.roundState.bidder));
        assertEquals("DOUBLE", text(R.id.doublebtn));
        assertFalse(shown(R.id.singlehandbtn));
        click(R.id.doublebtn);
        assertEquals(1, game.roundConfig.getSetDouble());
        assertEquals(6, game.phase);
    }

    @Test
    public void playsEightTricksByTheRules() {
        start(5, 1);
        bid28AndChoose(0);
        click(R.id.playbtn);
        // playRound must have seen one refused illegal card, and the eight tricks share all 28
        // points.
        assertTrue(playRound());
        assertEquals(8, game.tricks);
        assertEquals(28, game.roundScore.teamOnePoints + game.roundScore.teamTwoPoints);
        assertEquals(8, game.roundScore.teamOneTricks + game.roundScore.teamTwoTricks);
    }

    @Test
    public void roundResultMovesScoresAndProgress() {
        start(5, 1);
        bid28AndChoose(0);
        click(R.id.playbtn);
        playRound();
        idleUntil(() -> shown(R.id.roundresult));
        boolean won = game.roundScore.teamOnePoints >= 28;
        // Traced with no double: stake = 0 + 1 = 1, so a win gives teamOneScore 2 and a loss -1 -
        // lossBonus. The XP total adds 50·level·(level-1) for the levels reached, e.g. 100 at
        // level 2; a win must total 280 and a loss 30.
        int stake = game.roundConfig.getSetDouble() + 1;
        assertEquals(won ? "YOU WON THIS ROUND" : "YOU LOST THIS ROUND", text(R.id.roundresulttitle));
        assertEquals(won ? stake + 1 : -stake - game.roundScore.lossBonus, game.teamOneScore);
        assertEquals("US: " + game.teamOneScore, text(R.id.teamonescore));
        GameRound gr = new GameRound(game);
        gr.load();
        assertEquals(won ? stake * 280 : 30, gr.xp + 50 * gr.level * (gr.level - 1));
        RoundStats tally = new RoundStats(game);
        tally.begin();
        assertEquals(1, tally.roundsPlayed);
        assertFalse(shown(R.id.textView35));
        click(R.id.nextround);
        assertEquals(1, game.roundsPlayed);
        idleUntil(() -> game.phase == 2);
        // After one round the dealer seat is 1.
        assertEquals(1, game.dealerSeat());
    }

    @Test
    public void lostGameShowsGameOverThenPlaysAgain() {
        start(5, 1);
        // Starting at -5, losing this round must already title the result as the lost game.
        game.teamOneScore = -5;
        bid28AndChoose(0);
        click(R.id.playbtn);
        playRound();
        idleUntil(() -> shown(R.id.roundresult));
        assertEquals("YOU LOST THE GAME", text(R.id.roundresulttitle));
        click(R.id.nextround);
        assertTrue(shown(R.id.gameoverpopup));
        assertEquals("YOU LOST THE GAME", text(R.id.gameovertitle));
        click(R.id.playagain);
        assertEquals(0, game.teamOneScore);
        assertFalse(shown(R.id.gameoverpopup));
        idleUntil(() -> game.phase == 2);
        // gameovermenu still finishes the activity after a new game has started.
        click(R.id.gameovermenu);
        assertTrue(game.isFinishing());
    }

    @Test
    public void trickWinnerAndLegalCards() {
        // Read as (cards by seat 1 to 4, leading seat, trump suit or 0 for none), each case fits:
        // card 8, the J, wins for seat 2; with trump 2, seat 3's 9 wins, then seat 4's 16 wins
        // over it; 16 off the led suit loses to seat 1's 5; with seat 4 leading card 1, seat 3's 2
        // of the same suit wins while 9 and 16 don't count.
        GameActivity g = start(7, 1);
        // Suit 1 is cards 1..8 (8 its J, 5 its 10, 1 its 7); suit 2 is 9..16.
        assertEquals(2, g.trickWinner(new int[]{5, 8, 3, 1}, 1, 0));
        assertEquals(3, g.trickWinner(new int[]{5, 8, 9, 1}, 1, 2));
        assertEquals(4, g.trickWinner(new int[]{5, 9, 0, 16}, 1, 2));
        assertEquals(1, g.trickWinner(new int[]{5, 16, 0, 0}, 1, 0));
        assertEquals(3, g.trickWinner(new int[]{9, 16, 2, 1}, 4, 0));
        // A hand with 1 (suit 1) and 12 (suit 2): 12 may not be played while suit 1 is led and 1
        // is held, but may when suit 3 is led, which the hand lacks, or when nothing is led (0).
        int[] hand = {1, 12, 0, 0, 0, 0, 0, 0};
        assertFalse(g.isLegal(hand, 12, 1));
        assertTrue(g.isLegal(hand, 1, 1));
        assertTrue(g.isLegal(hand, 12, 3));
        assertTrue(g.isLegal(hand, 12, 0));
    }

    @Test
    public void biddingRangeAndPoints() {
        GameActivity g = start(8, 1);
        // minBid gives 16 with no bid yet, otherwise one above the current bid: 16 → 17, 27 → 28.
        assertEquals(16, g.minBid(0));
        assertEquals(28, g.minBid(27));
        assertEquals(17, g.minBid(16));
        int[] weak = {1, 2, 11, 20, 0, 0, 0, 0};
        int[] strong = {8, 7, 16, 6, 0, 0, 0, 0};
        // The same weak hand bids 16 when the last flag is false and passes (0) when it is true;
        // the strong hand raises 20 to 21, but passes with 4 as the third argument or when the bid
        // already stands at 28.
        assertEquals(16, g.botBidChoice(2, weak, 0, 0, false));
        assertEquals(0, g.botBidChoice(2, weak, 0, 0, true));
        assertEquals(21, g.botBidChoice(2, strong, 1, 20, true));
        assertEquals(0, g.botBidChoice(2, strong, 4, 20, true));
        assertEquals(0, g.botBidChoice(2, strong, 1, 28, true));
        // Points per rank within a suit: 8 gives 3, 7 gives 2, 6 and 5 give 1, 4 gives 0; four
        // suits of 3 + 2 + 1 + 1 = 7 make the 28 of a full deck.
        assertEquals(3, GameActivity.cardPoints(8));
        assertEquals(2, GameActivity.cardPoints(7));
        assertEquals(1, GameActivity.cardPoints(6));
        assertEquals(1, GameActivity.cardPoints(5));
        assertEquals(0, GameActivity.cardPoints(4));
        int[] deck = new int[32];
        for (int i = 0; i < 32; i++) {
            deck[i] = i + 1;
        }
        assertEquals(28, GameActivity.handPoints(deck));
    }

    @Test
    public void levelCarriesOverAndBeginnerKeepsProgress() {
        GameActivity g = start(9, 1);
        GameRound gr = new GameRound(g);
        gr.level = 2;
        gr.xp = 150;
        gr.save();
        // A fresh RoundState with seat 1 bidding 20 and taking 20 points makes the bid; running
        // the round result directly must raise level 2 to 3, keep xp 150, give 120 skill points
        // and add 1 to the score.
        g.roundState = g.new RoundState();
        g.roundState.bidder = 1;
        g.roundState.bidValue = 20;
        g.roundScore.teamOnePoints = 20;
        new RoundResultRunnable(new RoundEndCallback(g, false, false)).run();
        gr.load();
        assertEquals(3, gr.level);
        assertEquals(150, gr.xp);
        assertEquals(120, gr.skillPoints);
        assertEquals(1, g.teamOneScore);
        // At difficulty 0 a lost round (10 of 20 points) takes the score back to 0 but leaves
        // level and xp as they were, and shows textView35.
        g.settings.difficulty = 0;
        g.roundScore.teamOnePoints = 10;
        new RoundResultRunnable(new RoundEndCallback(g, false, false)).run();
        gr.load();
        assertEquals(3, gr.level);
        assertEquals(150, gr.xp);
        assertEquals(0, g.teamOneScore);
        assertTrue(shown(R.id.textView35));
    }
}
