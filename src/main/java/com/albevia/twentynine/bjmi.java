package com.albevia.twentynine;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import app.card.game.ActivityStateCallback;
import app.card.game.AdSdkHost;
import app.card.game.BotRoster;
import app.card.game.BounceClickListener;
import app.card.game.CardSelectListener;
import app.card.game.CardUtils;
import app.card.game.ConfettiStarter;
import app.card.game.FriendInfo;
import app.card.game.GameController;
import app.card.game.GameDataMessage;
import app.card.game.GameRound;
import app.card.game.JoinPrivateGameCallback;
import app.card.game.XpCounterAnimator;
import c.e.d.m.c_2;
import c.e.d.m.d_2;
import c.e.d.m.g_2;
import c.e.d.m.j;
import c.e.d.m.v;
import c.e.d.m.z.d1.o.a_2;

/**
 * The online table: the game of GameActivity played on a game's data in the database. It is
 * opened with "ROOM" (a private room, hosted by the player in seat 1) or with "GAME" and "SEAT"
 * (a public game or a friend's room, "GAMES", whose seat the lobby took). The seats show on this
 * screen turned so that the player sits at the bottom; GameController sends and applies the moves.
 */
public class bjmi extends GameActivity {
    private static final int[] SEAT_TAGS = {R.id.seat1, R.id.seat2, R.id.seat3, R.id.seat4};

    public static g_2 gameRef;
    public static FriendInfo playerInfo;
    public static BotRoster botRoster;
    public final Map<g_2, v> listeners = new HashMap<>();
    public final List<String> chat = new ArrayList<>();
    public GameController controller;
    public AdSdkHost adHost;
    public String room;
    /** The player's seat at the table (1 in a private room). */
    public int seat = 1;
    private boolean seated;

    /** The player's own seat: once it holds another player, or none, the player has left the table. */
    public final v userListener = new v() {
        @Override
        public void b(c_2 snapshot) {
            FriendInfo me = a_2.b(snapshot.c(), FriendInfo.class);
            if (seated && (me == null || !Objects.equals(me.id, playerInfo.id))) {
                seated = false;
                Toast.makeText(bjmi.this, "Your seat has passed to a bot", Toast.LENGTH_LONG).show();
                finish();
            }
        }

        @Override
        public void a(d_2 error) {
        }
    };

    public final v playersListener = new v() {
        @Override
        public void b(c_2 snapshot) {
            BotRoster roster = a_2.b(snapshot.c(), BotRoster.class);
            if (roster != null) botRoster = roster;
            updatePlayerViews();
        }

        @Override
        public void a(d_2 error) {
        }
    };

    public final v chatListener = new v() {
        @Override
        public void b(c_2 snapshot) {
            chat.clear();
            if (snapshot.c() instanceof Map) {
                for (Object line : ((Map<?, ?>) snapshot.c()).values()) chat.add(String.valueOf(line));
            }
            updateChatViews();
        }

        @Override
        public void a(d_2 error) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        playerInfo = LobbyActivity.myInfo;
        super.onCreate(savedInstanceState);
        addContentView(getLayoutInflater().inflate(R.layout.activity_online, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dealer = new OnlineDealer();
        findViewById(R.id.game).setVisibility(View.GONE);
        findViewById(R.id.singlehandbtn).setOnClickListener(view -> controller.declareSingleHand());
        findViewById(R.id.chatsend).setOnClickListener(view -> sendChat());
        adHost = new AdSdkHost(this, new ActivityStateCallback(this));
        findViewById(R.id.removeads).setOnClickListener(view -> adHost.launchPurchase());
        room = getIntent().getStringExtra("ROOM");
        if (room != null) {
            join();
        } else {
            joinPublicGame(getIntent().getStringExtra("GAME"), getIntent().getIntExtra("SEAT", 1));
        }
    }

    @Override
    protected void onDestroy() {
        leave();
        super.onDestroy();
    }

    /** Hosts the private room, or joins it when it is empty or abandoned (JoinPrivateGameCallback). */
    public void join() {
        j.b().c("/private_games_new/" + room + "/players").m(new JoinPrivateGameCallback(this, room), false);
    }

    /**
     * Sits at the public game (or, with "GAMES", the friend's private room) in the seat the lobby
     * took; the first player of a new game starts it.
     */
    public void joinPublicGame(String key, int seat) {
        this.seat = seat;
        botRoster = null;
        prepareGame();
        gameRef = j.b().c("/" + getIntent().getExtras().getString("GAMES", "public_games_new") + "/" + key);
        playerInfo = new FriendInfo(playerInfo, key, "PLAYING");
        prepareGameViews();
        findViewById(R.id.game).setVisibility(View.VISIBLE);
        findViewById(R.id.setup).setVisibility(View.GONE);
        g_2 players = gameRef.i("players");
        listeners.put(players.i("user" + seat), players.i("user" + seat).d(userListener));
        players.d(playersListener);
        listeners.put(gameRef.i("chat"), gameRef.i("chat").d(chatListener));
        GameRound round = new GameRound(this);
        round.load();
        round.gamesPlayed++;
        round.save();
        g_2 gameData = gameRef.i("gamedata");
        gameData.c(new v() {
            @Override
            public void b(c_2 snapshot) {
                if (isFinishing()) return;
                boolean fresh = snapshot.c() == null && seat == 1;
                if (fresh) gameData.n(new GameDataMessage("INLOBBY", null, 0));
                controller.start(fresh);
            }

            @Override
            public void a(d_2 error) {
            }
        });
    }

    /** A new game at the table: no points yet. */
    public void prepareGame() {
        teamOneScore = 0;
        teamTwoScore = 0;
        roundsPlayed = 0;
        seated = true;
        updateScoreDisplay(1);
        updateScoreDisplay(2);
    }

    /** The table's controller on gameRef, its next-round button, the players' listener recorded. */
    public void prepareGameViews() {
        controller = new GameController(this, gameRef, seat);
        findViewById(R.id.nextround).setOnClickListener(new BounceClickListener(controller, controller));
        listeners.put(gameRef.i("players"), playersListener);
        GameRound round = new GameRound(this);
        round.load();
        ((TextView) findViewById(R.id.textView90)).setText(Integer.toString(round.coins));
        if (room != null) controller.handler.post(() -> controller.start(true));
    }

    /** Each seat's tag shows its player, or a bot. */
    public void updatePlayerViews() {
        if (controller == null) return;
        for (int s = 1; s <= 4; s++) {
            FriendInfo user = controller.user(s);
            ((TextView) findViewById(SEAT_TAGS[controller.local(s) - 1])).setText(controller.hasPassed(s) ? "BOT " + s : user.name);
        }
    }

    /** The last four lines of the table's chat. */
    public void updateChatViews() {
        ((TextView) findViewById(R.id.chatlog)).setText(String.join("\n", chat.subList(Math.max(0, chat.size() - 4), chat.size())));
    }

    private void sendChat() {
        EditText input = findViewById(R.id.chatinput);
        String text = input.getText().toString().trim();
        if (text.isEmpty() || gameRef == null) return;
        gameRef.i("chat").k().n(playerInfo.name + ": " + text);
        input.setText("");
    }

    /** The seat in turn (on this screen) stands out. */
    public void showTurn(int localSeat) {
        for (int s = 1; s <= 4; s++) {
            findViewById(SEAT_TAGS[s - 1]).setAlpha(s == localSeat ? 1f : 0.5f);
        }
    }

    /** The room is taken: the player is told and leaves; with retry the join is tried again. */
    public void handleJoinFailure(boolean retry) {
        if (retry) {
            join();
            return;
        }
        Toast.makeText(this, "The room " + room + " is taken. Choose another name.", Toast.LENGTH_LONG).show();
        finish();
    }

    /** The outcome of the purchase that removes the ads. */
    public void onCallbackResult(boolean success) {
        Toast.makeText(this, success ? "Ads removed. Thank you!" : "The purchase did not go through.", Toast.LENGTH_LONG).show();
        if (success) {
            findViewById(R.id.adView).setVisibility(View.GONE);
            manager.settings.adEnabled = 0;
        }
    }

    /** Leaving the table: every listener in listeners is removed and the seat passes to the bots. */
    public void leave() {
        for (Map.Entry<g_2, v> e : listeners.entrySet()) e.getKey().f(e.getValue());
        listeners.clear();
        if (controller != null) {
            controller.handler.removeCallbacksAndMessages(null);
            if (seated) gameRef.i("players").i("user" + seat).i("id").l();
            seated = false;
        }
    }

    // ---- the rules of GameActivity, with each move made through the database ----

    /** Rounds start from the game's data (GAMEINFO); a new game asks for its first. */
    @Override
    public void newGame() {
        if (controller != null) controller.newGame();
    }

    @Override
    public void startRound() {
        findViewById(R.id.roundresult).clearAnimation();
        findViewById(R.id.roundresult).setVisibility(View.GONE);
        findViewById(R.id.gameoverpopup).setVisibility(View.GONE);
        super.startRound();
    }

    /** The table's dealer moves on a seat each round. */
    @Override
    public int dealerSeat() {
        return controller == null ? super.dealerSeat() : controller.local((controller.roundNumber + 2) % 4 + 1);
    }

    /** Another seat's bid comes through the database. */
    @Override
    public void askBot(int seat) {
        if (controller == null) {
            super.askBot(seat);
        } else {
            controller.handler.post(controller::askBid);
        }
    }

    @Override
    public void onPlayerBid(boolean bid) {
        if (phase != 2 || roundState.turn != 1) return;
        findViewById(R.id.bidpanel).setVisibility(View.GONE);
        findViewById(R.id.yourturn).setVisibility(View.GONE);
        controller.send("BID", seat, bid ? bidShown : 0);
    }

    @Override
    public void finishBidding() {
        phase = 3;
        ((TextView) findViewById(R.id.callinfo)).setText("BID " + roundState.bidValue + ": " + SEAT_NAMES[roundState.bidder]);
        controller.askTrump();
    }

    /** The trump choices come in as in GameActivity; the choice on them goes to the controller. */
    @Override
    public void showTrumpChoices() {
        super.showTrumpChoices();
        trumpViews[5].getAnimation().setAnimationListener(new CardSelectListener(controller, trumpViews));
    }

    public void hideTrumpChoices() {
        findViewById(R.id.settrump).setVisibility(View.INVISIBLE);
        for (ImageView view : trumpViews) {
            view.clearAnimation();
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void offerDeclarations() {
        dealer.cards = CardUtils.sortCards(dealer.cards);
        showHand();
        controller.openDeclarations();
    }

    public void offerDouble(boolean redouble) {
        ((TextView) findViewById(R.id.doublebtn)).setText(redouble ? "REDOUBLE" : "DOUBLE");
        findViewById(R.id.doublebtn).setVisibility(View.VISIBLE);
        findViewById(R.id.singlehandbtn).setVisibility(settings.singleHand == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.declarepanel).setVisibility(View.VISIBLE);
    }

    @Override
    public void onDoubleClicked() {
        controller.answer(true);
    }

    @Override
    public void onPlayClicked() {
        controller.answer(false);
    }

    @Override
    public void playTurn() {
        controller.onTurn(turn);
    }

    @Override
    public void onHandClick(int slot) {
        int card = dealer.cards[slot];
        if (!playerTurn || card == 0) return;
        if (!isLegal(dealer.cards, card, leadSuit)) {
            Toast.makeText(this, "Follow the suit led", Toast.LENGTH_SHORT).show();
            return;
        }
        playerTurn = false;
        findViewById(R.id.yourturn).setVisibility(View.GONE);
        controller.play(seat, card);
    }

    /** The result shows through RoundResultCallback (the online body of RoundResultRunnable). */
    @Override
    public void endRound(boolean singleHandWon) {
        phase = 7;
        playerTurn = false;
        roundScore.winBonus = roundScore.teamOneTricks == 8 ? 1 : 0;
        roundScore.lossBonus = roundScore.teamTwoTricks == 8 ? 1 : 0;
        controller.endRound();
        manager.callback = new RoundResultCallback(this, singleHandWon);
        manager.showInterstitial();
    }

    /** A round won at the table: the controller's confetti. */
    @Override
    public void celebrate() {
        controller.handler.postDelayed(new ConfettiStarter(controller), 600);
    }

    /** The XP bar fills a bar a level, chained by XpCounterAnimator. */
    @Override
    public void animateXp(int level, int from, int to) {
        TextView bar = findViewById(R.id.levelProgress);
        int need = 100 * level;
        bar.setPivotX(0);
        bar.setScaleX((float) from / need);
        bar.animate().setDuration(700).scaleX(to > need ? 1f : (float) to / need)
                .setListener(to > need ? new XpCounterAnimator(controller, need, level, to, bar) : null);
    }

    /** Deals the same round at every table (from the game's key and the round), with the second dealing family. */
    public class OnlineDealer extends CardDealer {
        @Override
        public void deal() {
            List<Integer> order = new ArrayList<>();
            for (int card = 1; card <= 32; card++) order.add(card);
            Collections.shuffle(order, new Random(gameRef.j().hashCode() * 31L + controller.roundNumber));
            for (int s = 1; s <= 4; s++) {
                int[] hand = new int[8];
                for (int k = 0; k < 4; k++) {
                    hand[k] = order.get((s - 1) * 4 + k);
                    hand[k + 4] = order.get(16 + (s - 1) * 4 + k);
                }
                if (controller.local(s) == 1) cards = hand;
                hands[controller.local(s)] = hand;
            }
            dealCards(1, 0, 1);
        }

        @Override
        public void dealCards(int from, int step, int side) {
            super.dealCards(from, step, side);
            ImageView[] dealt = Arrays.copyOfRange(handViews, (side - 1) * 4, side * 4);
            for (int i = 0; i < 4; i++) {
                dealViews[i].animate().setListener(new CardMoveListener(this, dealt, i, dealViews, from == 1 ? 1 : step + 1, side));
            }
        }
    }
}
