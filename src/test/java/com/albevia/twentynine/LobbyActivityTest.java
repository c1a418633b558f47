/*
 * Robolectric tests of LobbyActivity's matchmaking, profile editing and friend list. Each test
 * passes maps built by user() and roster() to j.b().c(path).n(...) under paths such as
 * /public_games_new/<game>/players, then idles the main looper so the lobby's listeners run. Each
 * test calls start() to open the lobby as user u1 "Ann". It then uses table() to check which game,
 * seat and collection the started bjmi intent carries, and readId() to check that u1 was recorded
 * in the chosen seat. clear() runs before each test on the shared paths, and leave() tears down
 * any lobby that was started.
 */
package com.albevia.twentynine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.card.game.FriendInfo;
import app.card.game.FriendsScreen;

import c.e.d.m.j;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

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

@RunWith(RobolectricTestRunner.class)
public class LobbyActivityTest {
    private ActivityController<LobbyActivity> controller;
    private LobbyActivity lobby;

    @Before
    public void clear() {
        // Runs on the public game and user paths before each test. The looper idle afterwards lets
        // any callbacks this queues complete before the next lobby is built.
        j.b().c("/public_games_new").l();
        j.b().c("/users").l();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds the lobby for the signed-in user u1, passed as the "USER" extra. It then idles the
     * main looper so listeners attached during setup receive their first data before any assertion
     * runs.
     */
    private void start() {
        FriendInfo me = new FriendInfo("Ann");
        me.id = "u1";
        me.status = "ONLINE";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LobbyActivity.class).putExtra("USER", me);
        controller = Robolectric.buildActivity(LobbyActivity.class, intent).setup();
        lobby = controller.get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void leave() {
        // Only lobbies built by start() are torn down here. A test that destroys its own lobby
        // sets the controller to null to avoid a second destroy.
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * One user entry: id, name, status and current game, with null for any field the test leaves
     * unset.
     */
    private static Map<String, Object> user(String id, String name, String status, String game) {
        Map<String, Object> user = new HashMap<>();
        user.put("id", id);
        user.put("name", name);
        user.put("status", status);
        user.put("game", game);
        return user;
    }

    /**
     * Seats are keyed user1, user2, ... in argument order, each with a placeholder name P0, P1,
     * ... For example, roster("p1", "p2") gives user1 with id p1 and user2 with id p2. A null id
     * models a seat entry with no player.
     */
    private static Map<String, Object> roster(String... ids) {
        Map<String, Object> roster = new HashMap<>();
        for (int i = 0; i < ids.length; i++) roster.put("user" + (i + 1), user(ids[i], "P" + i, null, null));
        return roster;
    }

    /**
     * Asserts that the next started activity is bjmi and returns its intent for reading the GAME,
     * SEAT, ROOM and GAMES extras. If nothing was started, the test fails instead of receiving
     * null.
     */
    private Intent table() {
        Intent intent = shadowOf(lobby).getNextStartedActivity();
        assertEquals(bjmi.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void click(int id) {
        Touch.tap(lobby, lobby.findViewById(id));
    }

    @Test
    public void profileAndItsEditPanel() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.statisticsdata), Context.MODE_PRIVATE)
                .edit().putInt("Coins", 1500).commit();
        start();
        click(R.id.profileButton);
        assertEquals(View.VISIBLE, lobby.findViewById(R.id.profile).getVisibility());
        assertEquals("Ann", ((TextView) lobby.findViewById(R.id.profileName)).getText().toString());
        // The coins shown come from the statistics preferences seeded above.
        assertEquals("1500", ((TextView) lobby.findViewById(R.id.textView13)).getText().toString());

        click(R.id.editProfile);
        assertEquals(View.VISIBLE, lobby.findViewById(R.id.mpcn2).getVisibility());
        assertEquals(View.VISIBLE, lobby.findViewById(R.id.textView80).getVisibility());
        // Choosing textView96 is refused with a toast that points to settings.
        click(R.id.textView96);
        assertEquals("Go back and unlock this avatar in settings", ShadowToast.getTextOfLatestToast());
        // imageView62 can be picked: doing so shows textView94 and hides textView80.
        click(R.id.imageView62);
        assertEquals(View.VISIBLE, lobby.findViewById(R.id.textView94).getVisibility());
        assertEquals(View.INVISIBLE, lobby.findViewById(R.id.textView80).getVisibility());

        EditText name = lobby.findViewById(R.id.editText);
        name.setText("");
        // With an empty name, saving is ignored silently, so the toast count must not grow.
        int toasts = ShadowToast.shownToastCount();
        click(R.id.textView100);
        assertEquals(toasts, ShadowToast.shownToastCount());
        // The original name together with imageView24 counts as no change.
        name.setText("Ann");
        click(R.id.imageView24);
        click(R.id.textView100);
        assertEquals("Change something first!", ShadowToast.getTextOfLatestToast());
        // Picking imageView62 again with 1500 coins is refused, so this change costs more than
        // 1500.
        click(R.id.imageView62);
        click(R.id.textView100);
        assertEquals("Not enough coins!", ShadowToast.getTextOfLatestToast());

        // Saving charges against round.coins: 2500 minus the charge leaves 500 in statistics, so
        // the change costs 2000. The picked avatar is stored as MyAvatar 4.
        lobby.round.coins = 2500;
        name.setText("Anna");
        click(R.id.textView100);
        assertEquals("SUCCESSFULLY UPDATED", ShadowToast.getTextOfLatestToast());
        assertEquals(500, app.getSharedPreferences(app.getString(R.string.statisticsdata), 0).getInt("Coins", 0));
        assertEquals(4, app.getSharedPreferences(app.getString(R.string.additionaldata), 0).getInt("MyAvatar", 0));
        assertEquals("Anna", ((TextView) lobby.findViewById(R.id.lobbyName)).getText().toString());
        assertEquals(View.VISIBLE, lobby.findViewById(R.id.mpcn1).getVisibility());
        // A joinable game that appears while the profile is open must not start a table. Closing
        // the profile lets the lobby join g6.
        j.b().c("/public_games_new/g6/players").n(roster("p1"));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(lobby).getNextStartedActivity());
        click(R.id.closeProfile);
        assertEquals("g6", table().getStringExtra("GAME"));
    }

    @Test
    public void joinsTheFirstPublicGameWithAFreeSeatAndAPlayer() {
        // g0 has four seat entries but no player ids, and g1 has four players, so both are passed
        // over. g2, with one player, is joined at seat 2, the seat after p1.
        j.b().c("/public_games_new/g0/players").n(roster(null, null, null, null));
        j.b().c("/public_games_new/g1/players").n(roster("a", "b", "c", "d"));
        j.b().c("/public_games_new/g2/players").n(roster("p1"));
        start();
        assertEquals("g2", ((TextView) lobby.findViewById(R.id.players)).getText().toString());
        Intent intent = table();
        assertEquals("g2", intent.getStringExtra("GAME"));
        assertEquals(2, intent.getIntExtra("SEAT", 0));
        // The join is also recorded, with u1 now at seat 2, and only one game is started even
        // though several are listed.
        assertEquals("u1", readId("/public_games_new/g2", 2));
        assertNull(shadowOf(lobby).getNextStartedActivity());
    }

    /**
     * Reads back the id stored at a seat. The listener's b callback copies snapshot.c() into a
     * one-element array, because an anonymous class cannot assign a local variable. Idling the
     * looper lets the callback run before the array is read.
     */
    private static String readId(String game, int seat) {
        Object[] id = new Object[1];
        j.b().c(game + "/players/user" + seat + "/id").c(new c.e.d.m.v() {
            public void b(c.e.d.m.c_2 snapshot) { id[0] = snapshot.c(); }
            public void a(c.e.d.m.d_2 error) { }
        });
        ShadowLooper.idleMainLooper();
        return (String) id[0];
    }

    @Test
    public void joinsAGameThatAppearsLater() {
        start();
        assertNull(shadowOf(lobby).getNextStartedActivity());
        // With two players already seated, the game that appears later is joined at seat 3.
        j.b().c("/public_games_new/g3/players").n(roster("p1", "p2"));
        ShadowLooper.idleMainLooper();
        Intent intent = table();
        assertEquals("g3", intent.getStringExtra("GAME"));
        assertEquals(3, intent.getIntExtra("SEAT", 0));
    }

    @Test
    public void tenSecondsOnHostsAGameUnderTheFirstOfFiveNames() {
        start();
        // Eleven seconds with no public game makes the lobby generate five names in playerIds and
        // host a new game under the first of them, seating u1 at seat 1.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals(5, lobby.playerIds.size());
        Intent intent = table();
        assertEquals(lobby.playerIds.get(0), intent.getStringExtra("GAME"));
        assertEquals(1, intent.getIntExtra("SEAT", 0));
        assertEquals("u1", readId("/public_games_new/" + lobby.playerIds.get(0), 1));
    }

    @Test
    public void hostsARoomOnDone() {
        start();
        EditText room = lobby.findViewById(R.id.roomName);
        // The Done action on the room field triggers hosting; an empty room name is refused with a
        // toast.
        room.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Write the room's name!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lobby).getNextStartedActivity());
        room.setText("myroom");
        room.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The room name travels in the ROOM extra.
        assertEquals("myroom", table().getStringExtra("ROOM"));
    }

    @Test
    public void friendsPlayingFirstAndATapJoinsTheirGame() {
        j.b().c("/users/u1/friends/f1").n(user("f1", "Cat", "OFFLINE", null));
        j.b().c("/users/u1/friends/f2").n(user("f2", "Dan", "ONLINE", null));
        // f3 plays in private room Den42 with seats 2 to 4 empty, while f4 plays in g5, which is
        // full.
        j.b().c("/users/u1/friends/f3").n(user("f3", "Eve", "PLAYING", "Den42"));
        j.b().c("/users/u1/friends/f4").n(user("f4", "Flo", "PLAYING", "g5"));
        j.b().c("/private_games_new/Den42/players").n(roster("f3", null, null, null));
        j.b().c("/public_games_new/g5/players").n(roster("f4", "b", "c", "d"));
        start();
        // Friends are ordered PLAYING first, then ONLINE, then OFFLINE; f3 precedes f4 here.
        assertEquals(Arrays.asList("f3", "f4", "f2", "f1"), FriendsScreen.sortedFriendIds);
        ListView list = lobby.findViewById(R.id.friendslist);
        View row = list.getChildAt(0);
        assertEquals("Eve", ((TextView) row.findViewById(R.id.friendname)).getText().toString());
        assertEquals("PLAYING", ((TextView) row.findViewById(R.id.friendstatus)).getText().toString());
        // Rows 1 and 2 are Flo, whose game is full, and Dan, who is not playing, so tapping either
        // must start nothing.
        for (int i = 1; i < 3; i++) Touch.tap(lobby, list.getChildAt(i));
        assertNull(shadowOf(lobby).getNextStartedActivity());
        Touch.tap(lobby, row);
        Intent intent = table();
        // Tapping Eve joins Den42 at seat 2 and names private_games_new as the collection in the
        // GAMES extra.
        assertEquals("Den42 2 private_games_new", intent.getStringExtra("GAME") + " " + intent.getIntExtra("SEAT", 0) + " " + intent.getStringExtra("GAMES"));
        assertEquals("u1", readId("/private_games_new/Den42", 2));
    }

    @Test
    public void pausingStopsJoiningAndListening() {
        start();
        // While the lobby is paused, neither a newly listed public game nor the eleven-second wait
        // may start or host a game.
        controller.pause();
        assertTrue(lobby.paused);
        j.b().c("/public_games_new/g4/players").n(roster("p1"));
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertTrue(lobby.playerIds.isEmpty());
        assertNull(shadowOf(lobby).getNextStartedActivity());
        // On resume, the lobby picks up g4, which appeared while it was paused.
        controller.resume();
        ShadowLooper.idleMainLooper();
        assertEquals("g4", shadowOf(lobby).getNextStartedActivity().getStringExtra("GAME"));
        // Torn down here and set to null so that leave() does not destroy it a second time.
        controller.pause().stop().destroy();
        controller = null;
    }
}
