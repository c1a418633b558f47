/*
 * Click listener for the overview dialog's GOT IT button. Its handler is empty, so the click only
 * gets the dialog's own handling.
 */
package app.card.game;

import android.content.DialogInterface;

import com.albevia.twentynine.TableActivity;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final TableActivity activity;

    public ConfirmDialogListener(TableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
