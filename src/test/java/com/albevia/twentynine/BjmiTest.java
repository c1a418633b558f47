/*
 * Drives the bjmi activity through online games under Robolectric and checks both the screen and
 * the values stored under the /private_games_new and /public_games_new paths. Each test opens bjmi
 * with a ROOM or GAME extra and a SEAT, then idles the main looper until a condition holds; read,
 * move and history turn stored values back into "STAGE data" strings, so the moves written during
 * play can be compared. The last test destroys the activity and runs transaction classes on its
 * GameController directly, seeding the stored game data and checking whether each one commits or
 * leaves it as it was.
 */
package com.albevia.twentynine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.card.game.AdSdkHost;
import app.card.game.BotRoster;
import app.card.game.CardPlayHandler;
import app.card.game.FriendInfo;
import app.card.game.GameController;
import app.card.game.GameDataMessage;
import app.card.game.GameInfoSyncTask;
import app.card.game.NewRoundTransaction;
import app.card.game.RewardAdManager;
import app.card.game.RoundStats;
import app.card.game.SetDataTask;
import app.card.game.SkipTurnHandler;
import c.e.d.m.c_2;
import c.e.d.m.d_2;
import c.e.d.m.j;
import c.e.d.m.t;
import c.e.d.m.v;
import c.e.d.m.z.d1.o.a_2;

@RunWith(RobolectricTestRunner.class)
public class BjmiTest {
    /**
     * Path of the private room r1 that several tests host.
     */
    private static final String R1 = "/private_games_new/r1";
    private ActivityController<bjmi> built;
    private bjmi table;

    @Before
    public void setUp() {
        j.b().c("/").l();
        Application app = RuntimeEnvironment.getApplication();
        // commit writes the preferences at once, so the activity built later already sees
        // Initialized and Speed1 2.
        app.getSharedPreferences(app.getString(R.string.settingsdata), 0).edit().putBoolean("Initialized", true)
                .putInt("Speed1", 2).commit();
        // The static myInfo is the local player: the tests expect Ann at seat1 and u1 as the
        // stored id of user1.
        LobbyActivity.myInfo = user("u1", "Ann");
    }

    @After
    public void tearDown() {
        // Tests that tear the activity down themselves set built to null so it is not destroyed a
        // second time.
        if (built != null) built.pause().stop().destroy();
    }

    private static FriendInfo user(String id, String name) {
        FriendInfo info = new FriendInfo(name);
        info.id = id;
        return info;
    }

    private void open(String key, String value, int seat) {
        // key and value pick the game, e.g. ROOM r1 to host a private room or GAME g1 to join a
        // public one; SEAT is the seat number passed along.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), bjmi.class).putExtra(key, value).putExtra("SEAT", seat);
        built = Robolectric.buildActivity(bjmi.class, intent).setup();
        table = built.get();
        ShadowLooper.idleMainLooper();
    }

    private void idleUntil(BooleanSupplier done) {
        // Up to 1200 steps of 100 ms, 120 seconds of looper time; the assertion then fails the
        // test if the condition never held.
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(done.getAsBoolean());
    }

    private boolean shown(int id) {
        return table.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return ((TextView) table.findViewById(id)).getText().toString();
    }

    private static Object read(String path) {
        Object[] out = {null};
        // The value only comes out through the callback, which runs while the looper is idled
        // below; if it never arrives or the error method is called instead, read returns null.
        j.b().c(path).c(new v() {
            @Override
            public void b(c_2 snapshot) {
                out[0] = snapshot.c();
            }

            @Override
            public void a(d_2 error) {
            }
        });
        ShadowLooper.idleMainLooper();
        return out[0];
    }

    private static String move(Object value) {
        // Gives strings such as "BID [1, 28]" from a stored message's gameStage and gameDataStr.
        return a_2.b(value, GameDataMessage.class).gameStage + " " + a_2.b(value, GameDataMessage.class).gameDataStr;
    }

    private static List<String> history(String game) {
        List<String> moves = new ArrayList<>();
        Object all = read(game + "/history");
        // Anything other than a Map, including null for an empty history, yields an empty list;
        // order follows the map's values.
        for (Object m : all instanceof Map ? ((Map<?, ?>) all).values() : Collections.emptyList()) moves.add(move(m));
        return moves;
    }

    /** The player bids 28 or passes, names clubs, never doubles and plays the first legal card. */
    private void playRound(boolean bid28) {
        while (!shown(R.id.roundresult)) {
            idleUntil(() -> shown(R.id.roundresult) || shown(R.id.bidpanel) || shown(R.id.declarepanel) || table.playerTurn
                    || (shown(R.id.settrump) && table.trumpViews[0].hasOnClickListeners()));
            if (shown(R.id.bidpanel)) {
                // Twelve presses raise the bid to 28 before bidbutton; when passing, skip is used
                // if it is shown and bidbutton otherwise.
                for (int i = 0; bid28 && i < 12; i++) table.findViewById(R.id.bidplus).performClick();
                table.findViewById(shown(R.id.skip) && !bid28 ? R.id.skip : R.id.bidbutton).performClick();
            } else if (shown(R.id.settrump)) {
                table.trumpViews[0].performClick();
            } else if (shown(R.id.declarepanel)) {
                table.findViewById(R.id.playbtn).performClick();
            }
            // Cards still held are tried in slot order while it is the player's turn; once a legal
            // card is played the turn passes and the loop stops.
            for (int i = 0; table.playerTurn && i < 8; i++) {
                int card = table.dealer.cards[i];
                if (card != 0 && table.isLegal(table.dealer.cards, card, table.leadSuit)) table.handViews[i].performClick();
            }
            // A 100 ms step lets pending moves go ahead before the loop checks for the round
            // result again.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void hostsAnEmptyPrivateRoomAndIsToldWhenOneIsTaken() {
        open("ROOM", "r1", 0);
        assertTrue(shown(R.id.game));
        assertFalse(shown(R.id.setup));
        assertEquals("u1", read(R1 + "/players/user1/id"));
        // A freshly hosted room holds one GAMEINFO move with both scores 0 and round 1.
        assertEquals("[GAMEINFO [0, 0, 1]]", history(R1).toString());
        assertEquals(1, table.getSharedPreferences(table.getString(R.string.statisticsdata), 0).getInt("GamesPlayed", 0));

        // r2 is given a roster before it is opened, so hosting it must be refused with a toast and
        // the activity must finish.
        built.pause().stop().destroy();
        j.b().c("/private_games_new/r2/players").n(new BotRoster(user("z", "Zed")));
        open("ROOM", "r2", 0);
        assertEquals("The room r2 is taken. Choose another name.", ShadowToast.getTextOfLatestToast());
        assertTrue(table.isFinishing());
    }

    @Test
    public void joinsAPublicGameInTheSeatTheLobbyTook() {
        BotRoster roster = new BotRoster(user("h", "Hal"));
        // The player is already user2 in the roster, and the intent passes SEAT 2.
        roster.user2 = LobbyActivity.myInfo;
        j.b().c("/public_games_new/g1/players").n(roster);
        j.b().c("/public_games_new/g1/history").k().n(new GameDataMessage("GAMEINFO", "[1, 2, 3]", 1));
        open("GAME", "g1", 2);
        // Ann, in seat 2, is drawn at seat1 and host Hal at seat4, with the empty places shown as
        // bots.
        assertEquals("Ann Hal BOT 3 BOT 4", text(R.id.seat1) + " " + text(R.id.seat4) + " " + text(R.id.seat2) + " " + text(R.id.seat3));
        // With GAMEINFO [1, 2, 3] and the player in seat 2, US shows the second number, 2, not the
        // first.
        assertEquals("US: 2", text(R.id.teamonescore));
        idleUntil(() -> table.phase == 2 && table.dealer.cards[0] != 0);
    }

    @Test
    public void playsARoundMoveByMoveThroughTheGamesData() {
        open("ROOM", "r1", 0);
        playRound(true);
        List<String> moves = history(R1);
        // Index 0 is the GAMEINFO move, so the player's 28 bid from seat 1 comes right after it.
        assertEquals("BID [1, 28]", moves.get(1));
        assertTrue(moves.containsAll(List.of("TRUMP [1, 1]", "FULLSETDATA [0, 0, 0]", "SINGLEHANDDATA [0]")));
        assertTrue(moves.stream().anyMatch(m -> m.startsWith("SEETRUMP")));
        // Eight tricks of four cards each give 32 PLAYCARD moves.
        assertEquals(32, moves.stream().filter(m -> m.startsWith("PLAYCARD")).count());
        assertTrue(moves.get(moves.size() - 1).startsWith("SKIP"));
        table.findViewById(R.id.nextround).performClick();
        // After nextround the history must start with a GAMEINFO for round 2.
        idleUntil(() -> history(R1).get(0).startsWith("GAMEINFO") && history(R1).get(0).endsWith(", 2]") && table.phase == 2);
    }

    @Test
    public void showsTheResultThenTheGamesEndAfterTheBounce() {
        open("ROOM", "r1", 0);
        playRound(false);
        assertEquals("YOU WON THIS ROUND", text(R.id.roundresulttitle));
        RoundStats tally = new RoundStats(table);
        // A new RoundStats must report the win counted for this round.
        tally.begin();
        assertEquals(1, tally.wins);
        idleUntil(() -> text(R.id.roundresultlevel).equals("XP: 2") && table.controller.confetti7Emitter != null);
        // With the score set to 6, the next step must end the game and show the game-over popup.
        table.teamOneScore = 6;
        table.findViewById(R.id.nextround).performClick();
        idleUntil(() -> shown(R.id.gameoverpopup));
        assertEquals("YOU WON THE GAME", text(R.id.gameovertitle));
        table.findViewById(R.id.playagain).performClick();
        // playagain must reset the history to a single GAMEINFO [0, 0, 1] and hide the popup.
        idleUntil(() -> history(R1).equals(List.of("GAMEINFO [0, 0, 1]")) && !shown(R.id.gameoverpopup));
    }

    @Test
    public void seatsShowThePlayersAndTheChatItsLines() {
        open("ROOM", "r3", 0);
        assertEquals("Ann", text(R.id.seat1));
        // Bob joins as user3 and is drawn at seat3; his chat line, written first, must come before
        // Ann's in the log.
        j.b().c("/private_games_new/r3/players/user3").n(user("u3", "Bob"));
        j.b().c("/private_games_new/r3/chat").k().n("Bob: hi");
        ((EditText) table.findViewById(R.id.chatinput)).setText("hello");
        table.findViewById(R.id.chatsend).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Bob", text(R.id.seat3));
        assertEquals("Bob: hi\nAnn: hello", text(R.id.chatlog));
        // With no purchase set, tapping removeads reports failure; once the test purchase is set,
        // even with the counter at 10, showInterstitial leaves interstitialAd.a() true, unlike the
        // showing call in AdsTest.
        Touch.tap(table, table.findViewById(R.id.removeads));
        assertEquals("The purchase did not go through.", ShadowToast.getTextOfLatestToast());
        RewardAdManager.adCounter = 10;
        c.a.a.a.c.setTestPurchase(AdSdkHost.SKU);
        ShadowLooper.idleMainLooper();
        assertEquals("Ads removed. Thank you!", ShadowToast.getTextOfLatestToast());
        table.manager.showInterstitial();
        assertTrue(RewardAdManager.interstitialAd.a());
    }

    /** Hosts room d0 and passes: the bots bid, name trump and the declarations are offered. */
    private void passInRoomD0() {
        open("ROOM", "d0", 0);
        idleUntil(() -> shown(R.id.bidpanel));
        Touch.tap(table, table.findViewById(R.id.skip));
        idleUntil(() -> shown(R.id.declarepanel));
    }

    @Test
    public void afterADoubleOnlyTheBiddersSideAnswersTheRedouble() {
        passInRoomD0();
        // After the player passes in room d0, the bots leave seat 4 as the bidder.
        assertEquals(4, table.roundState.bidder);
        // Doubling moves play on to phase 6; the move after REDOUBLEDATA [1] must be a FULLSETDATA
        // whose first number is 4, the bidder's seat, and the 18 characters cover "FULLSETDATA [4,
        // 0,".
        Touch.tap(table, table.findViewById(R.id.doublebtn));
        idleUntil(() -> table.phase == 6);
        List<String> moves = history("/private_games_new/d0");
        assertEquals("FULLSETDATA [4, 0,", moves.get(moves.indexOf("REDOUBLEDATA [1]") + 1).substring(0, 18));
    }

    @Test
    public void theTablesPartsLieSideBySide() {
        passInRoomD0();
        Touch.tap(table, table.findViewById(R.id.playbtn));
        idleUntil(() -> table.playerTurn);
        int[] ids = {R.id.textView90, R.id.seat1, R.id.seat2, R.id.seat3, R.id.seat4, R.id.removeads, R.id.chatinput,
                R.id.chatsend, R.id.trumpview, R.id.callinfo, R.id.bothand2, R.id.bothand3, R.id.bothand4, R.id.hand1, R.id.hand8};
        List<Rect> seen = new ArrayList<>();
        // Each view must be at least partly on screen, and no two of the listed rectangles may
        // intersect.
        for (int id : ids) {
            Rect rect = new Rect();
            assertTrue(table.findViewById(id).getGlobalVisibleRect(rect));
            for (Rect other : seen) assertFalse(Rect.intersects(rect, other));
            seen.add(rect);
        }
    }

    @Test
    public void leavingRemovesEveryListener() {
        open("ROOM", "r4", 0);
        // Four listeners are registered once the room is open; destroying the activity must remove
        // all of them.
        assertEquals(4, table.listeners.size());
        built.pause().stop().destroy();
        built = null;
        assertTrue(table.listeners.isEmpty());
        // A chat line written after leaving must not reach the log, and the player's entry under
        // players must be gone.
        j.b().c("/private_games_new/r4/chat").k().n("Bob: still there?");
        ShadowLooper.idleMainLooper();
        assertEquals("", text(R.id.chatlog));
        assertNull(read("/private_games_new/r4/players/user1/id"));
    }

    /**
     * GameController of a destroyed activity, so transactions can run without the activity's
     * listeners reacting.
     */
    private GameController game;

    /**
     * Passes the given stage and data, with 2 as the third argument, to gameDataRef.n, then
     * applies the transaction: a t goes to gameDataRef.m and anything else runs as a Runnable; the
     * stored gamedata is read back as a move string.
     */
    private String after(String stage, String data, Object transaction) {
        game.gameDataRef.n(new GameDataMessage(stage, data, 2));
        if (transaction instanceof t) game.gameDataRef.m((t) transaction, false);
        else ((Runnable) transaction).run();
        ShadowLooper.idleMainLooper();
        return move(read("/private_games_new/r5/gamedata"));
    }

    private CardPlayHandler card(boolean leader, int seat, int card, int lead, int points) {
        // Every handler shares game.turn and passes 0 as its last argument.
        return new CardPlayHandler(game.turn, leader, seat, card, lead, points, 0);
    }

    @Test
    public void transactionsCommitOnTheStagesTheyReadAndAbortOnOthers() {
        open("ROOM", "r5", 0);
        // The activity is destroyed first so only the explicit transaction calls change the stored
        // data.
        built.pause().stop().destroy();
        built = null;
        game = table.controller;
        // SetDataTask(game, 3, 1) on REDOUBLEDATA [2] writes FULLSETDATA [3, 0, 1], while seat 4
        // leaves the data as it was; on FULLSETDATA [2, 0, 0], SetDataTask(game, 3, 0) gives [2,
        // 3, 0], and on BID nothing changes.
        assertEquals("FULLSETDATA [3, 0, 1]", after("REDOUBLEDATA", "[2]", new SetDataTask(game, 3, 1)));
        assertEquals("REDOUBLEDATA [2]", after("REDOUBLEDATA", "[2]", new SetDataTask(game, 4, 1)));
        assertEquals("FULLSETDATA [2, 3, 0]", after("FULLSETDATA", "[2, 0, 0]", new SetDataTask(game, 3, 0)));
        assertEquals("FULLSETDATA [2, 0, 0]", after("FULLSETDATA", "[2, 0, 0]", new SetDataTask(game, 2, 1)));
        assertEquals("FULLSETDATA [2, 4, 0]", after("FULLSETDATA", "[2, 4, 0]", new SetDataTask(game, 1, 1)));
        assertEquals("FULLSETDATA [2, 0, 1]", after("FULLSETDATA", "[2, 0, 1]", new SetDataTask(game, 4, 0)));
        assertEquals("BID [1, 16]", after("BID", "[1, 16]", new SetDataTask(game, 4, 0)));

        // Turn state the card handlers read: index 0, lead suit 1 and 3 points so far.
        game.turn.index = 0;
        game.turn.leadSuit = 1;
        game.turn.roundPoints = 3;
        // A non-leader playing card 9 after PLAYCARD [1, 5, 1, 0] writes SEETRUMP [2, 9], but
        // aborts over a PLAYCARD from seat 2; a leader commits on SEETRUMP [2, 9] with the 3
        // points carried over, but not on SEETRUMP from seat 3.
        assertEquals("SEETRUMP [2, 9]", after("PLAYCARD", "[1, 5, 1, 0]", card(false, 2, 9, 0, 0)));
        assertEquals("PLAYCARD [2, 5, 1, 0]", after("PLAYCARD", "[2, 5, 1, 0]", card(false, 2, 9, 0, 0)));
        assertEquals("PLAYCARD [2, 9, 0, 3]", after("SEETRUMP", "[2, 9]", card(true, 2, 9, 0, 3)));
        assertEquals("SEETRUMP [3, 9]", after("SEETRUMP", "[3, 9]", card(true, 2, 9, 0, 3)));
        assertEquals("PLAYCARD [2, 9, 1, 3]", after("PLAYCARD", "[1, 5, 0, 3]", card(true, 2, 9, 1, 3)));
        assertEquals("PLAYCARD [1, 5, 0, 4]", after("PLAYCARD", "[1, 5, 0, 4]", card(true, 2, 9, 1, 3)));
        assertEquals("PLAYCARD [1, 9, 1, 0]", after("SINGLEHANDDATA", "[0]", card(true, 1, 9, 1, 0)));
        assertEquals("SKIP [1]", after("SKIP", "[1]", card(true, 1, 9, 1, 0)));
        // SkipTurnHandler writes SKIP with the current seat 3 and no brackets, and aborts on BID.
        game.currentSeat = 3;
        assertEquals("SKIP 3", after("SEETRUMP", "[3, 9]", new SkipTurnHandler(game.turn)));
        assertEquals("BID [3, 0]", after("BID", "[3, 0]", new SkipTurnHandler(game.turn)));

        game.teamOneScore = 2;
        game.teamTwoScore = -1;
        game.roundNumber = 4;
        // Scores 2 and -1 with round 4 go into a new GAMEINFO, which also becomes the only move in
        // history; on a SKIP stage the transaction aborts, and GameInfoSyncTask writes the same
        // GAMEINFO over NEWROUND.
        assertEquals("GAMEINFO [2, -1, 4]", after("NEWROUND", "[4]", new NewRoundTransaction(game)));
        assertEquals(List.of("GAMEINFO [2, -1, 4]"), history("/private_games_new/r5"));
        assertEquals("SKIP 3", after("SKIP", "3", new NewRoundTransaction(game)));
        assertEquals("GAMEINFO [2, -1, 4]", after("NEWROUND", "[4]", new GameInfoSyncTask(game)));
    }
}
