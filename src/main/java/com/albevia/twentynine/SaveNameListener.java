/*
 * Saves the name and avatar from the edit panel for a fee of 2000 coins. It persists "MyAvatar",
 * "MyName" and "MyPhoto", updates LobbyActivity.myInfo, deducts and saves the coins, and then
 * returns the profile panel to its mpcn1 view and refreshes the lobby.
 */
package com.albevia.twentynine;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class SaveNameListener implements View.OnClickListener {
    public final AvatarEditListener editListener;
    public final EditText nameInput;
    /**
     * Avatar index at the time the panel opened, used as the baseline for change detection.
     */
    public final int index;
    public final int[] selected;

    public SaveNameListener(AvatarEditListener editListener, EditText input, int index, int[] selected) {
        this.editListener = editListener;
        this.nameInput = input;
        this.index = index;
        this.selected = selected;
    }

    @Override
    public void onClick(View view) {
        String name = nameInput.getText().toString();
        // An empty name does nothing and shows no message.
        if (name.length() > 0) {
            // A save needs a change, either a new name or an avatar other than `index`.
            if (!name.equals(LobbyActivity.myInfo.name) || index != selected[0]) {
                // A balance of at least 2000 is required. For example, 2500 passes and leaves 500,
                // while 1999 shows "Not enough coins!".
                if (editListener.round.coins - 2000 >= 0) {
                    editListener.lobby.pause();
                    SharedPreferences.Editor editor = editListener.preferences.edit();
                    editor.putInt("MyAvatar", selected[0]);
                    editor.apply();
                    // Entries follow the avatar order in AvatarEditListener. Entry 0 is never
                    // read, because avatar 0 keeps playerName as its photo below.
                    String[] urls = new String[]{editListener.playerName, "avatar1/", "avatar2/", "avatar3/",
                            "avatar4/", "avatar5/", "avatar6/", "avatar7/", "avatar8/", "avatar9/", "avatar10/"};
                    String photoUrl = editListener.playerName;
                    if (selected[0] != 0)
                        photoUrl = "https://avatars.example/" + urls[selected[0]];
                    editor.putString("MyName", name);
                    editor.putString("MyPhoto", photoUrl);
                    editor.apply();
                    LobbyActivity.myInfo.name = name;
                    LobbyActivity.myInfo.photoUrl = photoUrl;
                    Toast.makeText(editListener.lobby.getApplicationContext(), "SUCCESSFULLY UPDATED", Toast.LENGTH_LONG).show();
                    // The coin field, the textView13 display and the saved round all change
                    // together.
                    editListener.round.coins -= 2000;
                    ((TextView)editListener.lobby.findViewById(R.id.textView13)).setText(Integer.toString(editListener.round.coins));
                    editListener.round.save();
                    // Hides the panel and resets mpcn2/mpcn1 to the opposite of what
                    // AvatarEditListener.onClick set, so the next edit starts from mpcn1.
                    editListener.layout.setVisibility(View.GONE);
                    editListener.lobby.onClickMyProfile(null);
                    editListener.layout.findViewById(R.id.mpcn2).setVisibility(View.GONE);
                    editListener.layout.findViewById(R.id.mpcn1).setVisibility(View.VISIBLE);
                    editListener.round.load();
                    editListener.lobby.updateProfileViews();
                    editListener.lobby.updateLobbyViews();
                } else Toast.makeText(editListener.lobby.getApplicationContext(), "Not enough coins!", Toast.LENGTH_LONG).show();
            } else Toast.makeText(editListener.lobby.getApplicationContext(), "Change something first!", Toast.LENGTH_LONG).show();
        }
    }
}
