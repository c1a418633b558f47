/*
 * Dialog button listener that keeps the table activity but does nothing when clicked.
 */
package app.card.game;

import android.content.DialogInterface;

import com.albevia.twentynine.TableActivity;

public class NoOpDialogListener implements DialogInterface.OnClickListener {
    public final TableActivity activity;

    public NoOpDialogListener(TableActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {

    }
}
