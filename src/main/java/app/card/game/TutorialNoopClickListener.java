package app.card.game;

import android.content.DialogInterface;

import com.albevia.twentynine.vtrt;

public class TutorialNoopClickListener implements DialogInterface.OnClickListener {

    public final vtrt tutorial;
    public TutorialNoopClickListener(vtrt tutorial) {
        this.tutorial = tutorial;
    }

    /**
     * Accepts the click and runs nothing further.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
