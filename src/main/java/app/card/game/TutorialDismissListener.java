package app.card.game;

import android.content.DialogInterface;

import com.albevia.twentynine.vtrt;

public class TutorialDismissListener implements DialogInterface.OnDismissListener {
    public final vtrt tutorial;
    public TutorialDismissListener(vtrt tutorial) {
        this.tutorial = tutorial;
    }

    /**
     * Accepts the dismissal and runs nothing further.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
