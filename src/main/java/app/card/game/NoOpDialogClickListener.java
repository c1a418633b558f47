/*
 * A dialog click listener that keeps a reference to the table activity but does nothing when a
 * dialog button is clicked.
 */
package app.card.game;

import android.content.DialogInterface;

import com.albevia.twentynine.TableActivity;

public class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public final TableActivity host;

    public NoOpDialogClickListener(TableActivity activity) {
        this.host = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
