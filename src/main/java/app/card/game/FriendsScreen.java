package app.card.game;

import android.view.View;
import android.widget.AdapterView;

import c.e.d.m.a_2;
import c.e.d.m.c_2;
import c.e.d.m.d_2;
import c.e.d.m.g_2;
import c.e.d.m.j;

import com.albevia.twentynine.LobbyActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The lobby's friends list: each friend under /users/<id>/friends is listened to and shown in
 * R.id.friendslist by FriendsListListener; a tap on a friend who is playing joins that game.
 */
public class FriendsScreen {
    public static ArrayList<String> sortedFriendIds = new ArrayList<>();
    public final LobbyActivity activity;
    public final Map<String, FriendInfo> friends = new LinkedHashMap<>();
    private final Map<g_2, FriendsListListener> listeners = new HashMap<>();
    private g_2 friendsRef;
    private a_2 friendsListener;

    public FriendsScreen(LobbyActivity activity) {
        this.activity = activity;
    }

    /** Listens to the friends of the user with the given id, each friend with its own FriendsListListener. */
    public void listen(String userId) {
        friendsRef = j.b().c("/users").i(userId).i("friends");
        friendsListener = friendsRef.a(new a_2() {
            @Override
            public void d(c_2 snapshot, String previousChildKey) {
                g_2 friend = friendsRef.i(snapshot.b());
                if (!listeners.containsKey(friend)) listeners.put(friend, (FriendsListListener) friend.d(new FriendsListListener(FriendsScreen.this)));
            }

            @Override
            public void c(c_2 snapshot, String previousChildKey) {
            }

            @Override
            public void b(c_2 snapshot, String previousChildKey) {
            }

            @Override
            public void e(c_2 snapshot) {
            }

            @Override
            public void a(d_2 error) {
            }
        });
    }

    public void stop() {
        if (friendsRef != null) friendsRef.f(friendsListener);
        for (Map.Entry<g_2, FriendsListListener> e : listeners.entrySet()) e.getKey().f(e.getValue());
        listeners.clear();
    }

    /** A tap on a friend who is playing takes a free seat at that friend's game. */
    public void doOnItemClickAction(List<String> names, AdapterView<?> parent, View view, int position, long id) {
        FriendInfo friend = friends.get(names.get(position));
        if (friend != null && "PLAYING".equals(friend.status) && friend.game != null) {
            activity.joinFriend(friend.game);
        }
    }
}
