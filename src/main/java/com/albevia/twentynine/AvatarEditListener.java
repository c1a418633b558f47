/*
 * Builds the avatar-and-name editing panel when the profile edit control is tapped: it swaps the
 * mpcn1 view for mpcn2, reads the saved avatar index, and wires one listener per avatar.
 * Selectable avatars get an AvatarSelectListener and locked ones a LockedAvatarListener. All
 * AvatarSelectListeners and the SaveNameListener share the one-element array `selected`, so a tap
 * on an avatar changes what Save later stores. The index shown when the panel opened is also
 * handed to SaveNameListener, which compares it against `selected` to tell whether anything
 * changed.
 */
package com.albevia.twentynine;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.card.game.GameRound;

public class AvatarEditListener implements View.OnClickListener {
    public final LobbyActivity lobby;
    public final ConstraintLayout layout;
    public final SharedPreferences preferences;
    public final GameRound round;
    /**
     * Used by SaveNameListener as the photo value when avatar 0 is chosen.
     */
    public final String playerName;

    public  AvatarEditListener(LobbyActivity lobby, ConstraintLayout layout, SharedPreferences preferences,
                               GameRound round, String playerName) {
        this.lobby = lobby;
        this.layout = layout;
        this.preferences = preferences;
        this.round = round;
        this.playerName = playerName;
    }

    @Override
    public void onClick(View view) {
        layout.findViewById(R.id.mpcn1).setVisibility(View.GONE);
        layout.findViewById(R.id.mpcn2).setVisibility(View.VISIBLE);
        int myAvatar = 0;
        // Without a stored value avatar 0 is the default. A stored value must lie in 0..10,
        // because it indexes the 11-element arrays below.
        if (preferences.contains("MyAvatar")) myAvatar = preferences.getInt("MyAvatar", 0);
        // labels, avatars and selectable share one order: index i in each refers to the same
        // avatar, as do the urls in SaveNameListener.
        TextView[] labels = new TextView[]{(TextView)layout.findViewById(R.id.textView80), (TextView)layout.findViewById(R.id.textView48),
                (TextView)layout.findViewById(R.id.textView91), (TextView)layout.findViewById(R.id.textView92),
                (TextView)layout.findViewById(R.id.textView93), (TextView)layout.findViewById(R.id.textView94),
                (TextView)layout.findViewById(R.id.textView95), (TextView)layout.findViewById(R.id.textView96),
                (TextView)layout.findViewById(R.id.textView97), (TextView)layout.findViewById(R.id.textView98),
                (TextView)layout.findViewById(R.id.textView99)};
        ImageView[] avatars = new ImageView[]{layout.findViewById(R.id.imageView24), layout.findViewById(R.id.imageView26),
                layout.findViewById(R.id.imageView27), layout.findViewById(R.id.imageView61),
                layout.findViewById(R.id.imageView62), layout.findViewById(R.id.imageView63),
                layout.findViewById(R.id.imageView64), layout.findViewById(R.id.imageView65),
                layout.findViewById(R.id.imageView66), layout.findViewById(R.id.imageView67),
                layout.findViewById(R.id.imageView68)};
        // The first five avatars are always selectable; the rest follow the unlock settings.
        boolean[] selectable = new boolean[]{true,true,true,true,true,lobby.settings.avatar5Unlocked,lobby.settings.avatar6Unlocked,
        lobby.settings.avatar7Unlocked,lobby.settings.avatar8Unlocked,lobby.settings.avatar9Unlocked,lobby.settings.avatar10Unlocked};
        // A one-element array lets every AvatarSelectListener write the current choice and lets
        // SaveNameListener read it, since all of them hold the same array reference.
        final int[] selected = new int[]{myAvatar};
        for (int i = 0; i < 11; i++) {
            if (selectable[i]) {
                // Labels act as tick overlays, so selectable ones start hidden. Locked labels stay
                // visible and take the click instead, while their image gets no listener here.
                labels[i].setVisibility(View.INVISIBLE);
                avatars[i].setOnClickListener(new AvatarSelectListener(this, selected, i, labels, selectable));
            }
            else {
                labels[i].setOnClickListener(new LockedAvatarListener(this));
            }
        }
        // Marks the avatar saved at open. For example, a stored value of 3 ticks labels[3].
        labels[myAvatar].setVisibility(View.VISIBLE);
        labels[myAvatar].setBackground(lobby.getDrawable(R.drawable.tick));
        TextView save = layout.findViewById(R.id.textView100);
        EditText nameInput = layout.findViewById(R.id.editText);
        // Prefilling the current name means that saving without edits hits SaveNameListener's
        // "Change something first!" branch.
        nameInput.setText(LobbyActivity.myInfo.name);
        save.setOnClickListener(new SaveNameListener(this, nameInput, myAvatar, selected));
    }
}
