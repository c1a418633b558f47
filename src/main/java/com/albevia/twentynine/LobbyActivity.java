package com.albevia.twentynine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.card.game.BotRoster;
import app.card.game.EditorActionListener;
import app.card.game.FriendInfo;
import app.card.game.FriendsScreen;
import app.card.game.GameRound;
import app.card.game.GameSettings;

import c.e.b.c.d.s.e_2;
import c.e.d.m.c_2;
import c.e.d.m.d_2;
import c.e.d.m.g_2;
import c.e.d.m.j;
import c.e.d.m.m;
import c.e.d.m.t;
import c.e.d.m.u;
import c.e.d.m.v;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;

/**
 * The online lobby: the player's profile, the search for a public game, hosting a private room
 * and the friends list.
 */
public class LobbyActivity extends b.b.k.h {
    public static FriendInfo myInfo;

    /** The avatars in the order of the saved "MyAvatar" number; avatar 0 is the player's own photo. */
    private static final int[] AVATARS = {R.drawable.avatar0, R.drawable.avatar1, R.drawable.avatar2,
            R.drawable.avatar3, R.drawable.avatar4, R.drawable.avatar5, R.drawable.avatar6,
            R.drawable.avatar7, R.drawable.avatar8, R.drawable.avatar9, R.drawable.avatar10};

    public GameSettings settings;
    public GameRound round;
    private SharedPreferences preferences;
    public List<String> playerIds = new ArrayList<>();
    public boolean paused;
    public c.e.d.m.a_2 childListener;
    public CountDownTimer gameTimer;
    private FriendsScreen friendsScreen;
    private final Handler handler = new Handler();
    private final Random random = new Random();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lobby);
        myInfo = (FriendInfo) getIntent().getSerializableExtra("USER");
        settings = new GameSettings(this);
        settings.loadSettings();
        round = new GameRound(this);
        round.load();
        preferences = getApplicationContext().getSharedPreferences(getString(R.string.additionaldata), 0);
        updateLobbyViews();

        ConstraintLayout profile = findViewById(R.id.profile);
        findViewById(R.id.editProfile).setOnClickListener(new AvatarEditListener(this, profile, preferences, round,
                preferences.getString("FbPhoto", myInfo.photoUrl)));
        findViewById(R.id.closeProfile).setOnClickListener(v -> {
            profile.setVisibility(View.GONE);
            profile.findViewById(R.id.mpcn2).setVisibility(View.GONE);
            profile.findViewById(R.id.mpcn1).setVisibility(View.VISIBLE);
            // A profile save paused the search: closing the panel starts it again.
            if (paused) search();
        });
        ((EditText) findViewById(R.id.roomName)).setOnEditorActionListener(
                new EditorActionListener((ConstraintLayout) findViewById(R.id.hostroom)));

        friendsScreen = new FriendsScreen(this);
        if (myInfo.id != null) friendsScreen.listen(myInfo.id);
    }

    /** Opening the lobby, or coming back to it, starts the search for a public game. */
    @Override
    public void onResume() {
        super.onResume();
        search();
    }

    public void search() {
        paused = false;
        handler.post(new GameListLoader(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        friendsScreen.stop();
    }

    /** Stops joining public games and listening for new ones. */
    public void pause() {
        paused = true;
        if (gameTimer != null) gameTimer.cancel();
        if (childListener != null) j.b().c("/public_games_new").f(childListener);
    }

    public String localId() {
        return myInfo.id;
    }

    /** A generated player name; it also serves as the key of a public game that the player hosts. */
    public String randomName() {
        return "Player" + (1000 + random.nextInt(9000));
    }

    /** Shows the players found so far, each once and one a line, leaving out the local player. */
    public static void updatePlayers(LobbyActivity lobby, String localId, List<String> ids) {
        StringBuilder text = new StringBuilder();
        for (String id : new LinkedHashSet<>(ids)) {
            if (id.equals(localId)) continue;
            if (text.length() > 0) text.append('\n');
            text.append(id);
        }
        ((TextView) lobby.findViewById(R.id.players)).setText(text);
    }

    /**
     * Takes the first free seat (a user without an id) of the game under key in games (public, or
     * a friend's private room), or seat 1 of a new game when nothing is there, and opens the online
     * table on it.
     */
    public void joinGame(g_2 games, String key) {
        paused = true;
        games.i(key).i("players").m(new t() {
            int seat;

            @Override
            public u b(m data) {
                BotRoster roster = data.b() == null ? new BotRoster() : c.a.c.a.a_2.G(data, BotRoster.class);
                if (roster == null) return e_2.c();
                FriendInfo[] users = {roster.user1, roster.user2, roster.user3, roster.user4};
                seat = 0;
                for (int i = 0; i < 4 && seat == 0; i++) {
                    if (users[i] == null || users[i].id == null) seat = i + 1;
                }
                if (seat == 1) roster.user1 = myInfo;
                else if (seat == 2) roster.user2 = myInfo;
                else if (seat == 3) roster.user3 = myInfo;
                else if (seat == 4) roster.user4 = myInfo;
                else return e_2.c();
                data.c(roster);
                return new u(true, data.a(), null);
            }

            @Override
            public void a(d_2 error, boolean committed, c_2 snapshot) {
                if (committed) {
                    Intent intent = new Intent(LobbyActivity.this, bjmi.class);
                    intent.putExtra("GAME", key);
                    intent.putExtra("SEAT", seat);
                    intent.putExtra("GAMES", games.j());
                    startActivity(intent);
                } else {
                    paused = false;
                }
            }
        }, false);
    }

    /** A tap on a friend who is playing: a free seat at the friend's game, a private room or a public game. */
    public void joinFriend(String key) {
        g_2 rooms = j.b().c("/private_games_new");
        rooms.i(key).i("players").c(new v() {
            @Override
            public void b(c_2 snapshot) {
                joinGame(snapshot.c() != null ? rooms : j.b().c("/public_games_new"), key);
            }

            @Override
            public void a(d_2 error) {
            }
        });
    }

    /** Opens the profile panel on the player's profile. */
    public void onClickMyProfile(View view) {
        findViewById(R.id.profile).setVisibility(View.VISIBLE);
        updateProfileViews();
    }

    public void updateProfileViews() {
        ((TextView) findViewById(R.id.profileName)).setText(myInfo.name);
        ((ImageView) findViewById(R.id.profileAvatar)).setImageResource(AVATARS[preferences.getInt("MyAvatar", 0)]);
        ((TextView) findViewById(R.id.textView13)).setText(Integer.toString(round.coins));
    }

    public void updateLobbyViews() {
        ((TextView) findViewById(R.id.lobbyName)).setText(myInfo.name);
        ((ImageView) findViewById(R.id.lobbyAvatar)).setImageResource(AVATARS[preferences.getInt("MyAvatar", 0)]);
    }

    /** The room field's Done action: opens the online table as the host of a private room with the typed name. */
    public static void createHostRoom(ConstraintLayout layout, TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) return;
        Context context = layout.getContext();
        String room = view.getText().toString().trim();
        if (room.isEmpty()) {
            Toast.makeText(context, "Write the room's name!", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(context, bjmi.class);
        intent.putExtra("ROOM", room);
        context.startActivity(intent);
    }
}
