/*
 * Ends the table activity when its dialog button is clicked, without checking which button was
 * pressed.
 */
package app.card.game;

import android.content.DialogInterface;

import com.albevia.twentynine.TableActivity;

public class CloseDialogListener implements DialogInterface.OnClickListener {
    public final TableActivity activity;

    public CloseDialogListener(TableActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
