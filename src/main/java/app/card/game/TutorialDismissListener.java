/*
 * Keeps a TableActivity reference and takes no action when the dialog it is attached to is
 * dismissed.
 */
package app.card.game;

import android.content.DialogInterface;

import com.albevia.twentynine.TableActivity;

public class TutorialDismissListener implements DialogInterface.OnDismissListener {
    public final TableActivity tutorial;
    public TutorialDismissListener(TableActivity tutorial) {
        this.tutorial = tutorial;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
