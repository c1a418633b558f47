/*
 * Receives friend snapshots through the v interface and stores each decoded FriendInfo in the
 * screen's friends map, keyed by the snapshot key. After each accepted update it rebuilds the
 * whole friends ListView in status order. It also publishes that order in the static
 * sortedFriendIds and routes item clicks back to the screen with the same ordered id list. The
 * failure callback a does nothing.
 */
package app.card.game;

import android.widget.ListView;

import c.e.d.m.c_2;
import c.e.d.m.d_2;
import c.e.d.m.v;
import c.e.d.m.z.d1.o.a_2;

import com.albevia.twentynine.R;

import java.util.ArrayList;

public class FriendsListListener implements v {
    public final FriendsScreen screen;

    public FriendsListListener(FriendsScreen f){
        this.screen=f;
    }
    @Override
    public void a(d_2 failure) {
    }

    @Override
    public void b(c_2 snapshot) {

        if (snapshot.c() != null) {
            FriendInfo info = a_2.b(snapshot.a.c_4.getValue(), FriendInfo.class);
            if (info != null) {
                String key = snapshot.b();
                // put replaces any earlier entry under the same key, so a repeated snapshot
                // updates a friend instead of adding a second row.
                this.screen.friends.put(key, info);
                FriendsScreen s = this.screen;
                // Friends are listed playing first, then online, then offline
                ArrayList<String> names = new ArrayList<>();
                // Three passes build the order. A friend whose status is none of PLAYING, ONLINE
                // or OFFLINE stays in the map but is left out of the list. Within a group, the
                // map's iteration order is kept.
                for (String user : s.friends.keySet()) {
                    FriendInfo friend = s.friends.get(user);
                    if (friend != null && friend.status.equals("PLAYING")) {
                        names.add(user);
                    }
                }
                for (String user : s.friends.keySet()) {
                    FriendInfo friend = s.friends.get(user);
                    if (friend != null && friend.status.equals("ONLINE")) {
                        names.add(user);
                    }
                }
                for (String user : s.friends.keySet()) {
                    FriendInfo friend = s.friends.get(user);
                    if (friend != null && friend.status.equals("OFFLINE")) {
                        names.add(user);
                    }
                }
                // A new list is assigned instead of clearing the old one, so anything still
                // holding the previous list keeps its old contents.
                FriendsScreen.sortedFriendIds = new ArrayList<>();
                FriendsScreen.sortedFriendIds.addAll(names);
                ArrayList<FriendInfo> sortedFriends = new ArrayList<>();
                for (String name : names) {
                    sortedFriends.add(s.friends.get(name));
                }
                FriendListAdapter adapter = new FriendListAdapter(s.activity, R.layout.friendlistitems, sortedFriends);
                ListView list = s.activity.findViewById(R.id.friendslist);
                list.setAdapter(adapter);
                // The handler gets names, which is the same order the adapter shows, so a clicked
                // position maps to the id at that index.
                list.setOnItemClickListener((parent, view, position, id) ->
                        s.doOnItemClickAction(names,parent,view,position,id)
                );
            }
        }
    }
}
