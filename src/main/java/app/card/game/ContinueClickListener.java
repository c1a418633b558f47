package app.card.game;

import android.content.DialogInterface;

import com.albevia.twentynine.TableActivity;

/**
 * FIRST DEAL's CONTINUE: the game's own dealing gives each player the first four cards.
 */
public class ContinueClickListener implements DialogInterface.OnClickListener {
    public final TableActivity activity;

    public ContinueClickListener(TableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startRound();
    }
}
