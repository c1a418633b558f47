/*
 * Holds a TableActivity for a dialog button but does nothing when clicked; both the dialog and the
 * button index are ignored.
 */
package app.card.game;

import android.content.DialogInterface;

import com.albevia.twentynine.TableActivity;

public class TutorialButtonListener implements DialogInterface.OnClickListener {

    public final TableActivity tutorial;
    public TutorialButtonListener(TableActivity tutorial) {
        this.tutorial = tutorial;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
