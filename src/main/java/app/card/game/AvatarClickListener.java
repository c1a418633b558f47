package app.card.game;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.albevia.twentynine.SignInActivity;

/**
 * Chooses one avatar on the guest name panel: the tick moves to it and its one-based number goes
 * into selectedAvatarRevNo[0], which the OK button reads. Locked avatars are never chosen.
 */
public class AvatarClickListener implements View.OnClickListener {
    public final SignInActivity activity;
    public final boolean[] avatarUnlocked;
    public final int index;
    public final TextView[] tick;
    public final int[] selectedAvatarRevNo;

    public AvatarClickListener(SignInActivity activity, boolean[] avatarUnlocked, int index, TextView[] tick, int[] selectedAvatarRevNo) {
        this.activity = activity;
        this.avatarUnlocked = avatarUnlocked;
        this.index = index;
        this.tick = tick;
        this.selectedAvatarRevNo = selectedAvatarRevNo;
    }

    @Override
    public void onClick(View view) {
        if (!avatarUnlocked[index]) {
            Toast.makeText(activity.getApplicationContext(), "Unlock this avatar in settings first", Toast.LENGTH_SHORT).show();
            return;
        }
        for (int i = 0; i < tick.length; i++) {
            if (avatarUnlocked[i])
                tick[i].setVisibility(View.INVISIBLE);
        }
        tick[index].setVisibility(View.VISIBLE);
        selectedAvatarRevNo[0] = index + 1;
    }
}
