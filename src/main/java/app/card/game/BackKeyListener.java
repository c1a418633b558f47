package app.card.game;

import android.content.DialogInterface;

import com.albevia.twentynine.TableActivity;

/**
 * FIRST DEAL's dismissal. CONTINUE has started the deal before the dialog closes; closed any
 * other way (the back key), the player leaves the tutorial for the menu.
 */
public class BackKeyListener implements DialogInterface.OnDismissListener {
    public final TableActivity activity;

    public BackKeyListener(TableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.phase == 0) {
            activity.finish();
        }
    }
}
