/*
 * Builds a row for each friend, reusing the recycled view when the list offers one. It fills in
 * the name and the status text, and colours the status text by its value.
 */
package app.card.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.albevia.twentynine.R;

import java.util.List;

/** One row per friend: the name and the status. */
public class FriendListAdapter extends ArrayAdapter<FriendInfo> {
    private final int layout;

    public FriendListAdapter(Context context, int layout, List<FriendInfo> friends) {
        super(context, layout, friends);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        FriendInfo friend = getItem(position);
        ((TextView) row.findViewById(R.id.friendname)).setText(friend.name);
        TextView status = row.findViewById(R.id.friendstatus);
        status.setText(friend.status);
        // PLAYING and ONLINE each get their own opaque colour. Any other status, null included,
        // gets the third one, because equals called on the constant never throws on null.
        status.setTextColor("PLAYING".equals(friend.status) ? 0xFF66BB6A : "ONLINE".equals(friend.status) ? 0xFFFFEE58 : 0xFFBDBDBD);
        return row;
    }
}
