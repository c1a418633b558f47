/*
 * Shows the frame for the current turn. The turn holder's start step runs only when the phase is
 * 0, and its end step always runs.
 */
package app.card.game;

import android.widget.ImageView;

public class FrameUpdater implements Runnable {
    public final GameController.GameTurnHolder owner;
    public final ImageView image;

    public FrameUpdater(GameController.GameTurnHolder owner, ImageView image) {
        this.owner = owner;
        this.image = image;
    }

    @Override
    public void run() {
        // turn.index is 1-based here, so index 1 selects frames[0].
        image.setImageDrawable(owner.controller.frames[owner.controller.turn.index - 1]);
        if (owner.controller.turn.phase == 0) {
            owner.startTurn();
        }
        owner.endTurn();
    }
}
