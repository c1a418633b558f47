/*
 * Shows a long toast telling the player to unlock the avatar in settings, which is the only
 * response to tapping a locked avatar's label.
 */
package com.albevia.twentynine;

import android.view.View;
import android.widget.Toast;

public class LockedAvatarListener implements View.OnClickListener {
    public final AvatarEditListener editListener;

    public LockedAvatarListener(AvatarEditListener editListener) {
        this.editListener = editListener;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(editListener.lobby.getApplicationContext(), "Go back and unlock this avatar in settings", Toast.LENGTH_LONG).show();
    }
}
