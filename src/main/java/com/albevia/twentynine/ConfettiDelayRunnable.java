/*
 * Holds the activity, confetti color and root view, and when run posts a ConfettiBurstRunnable to
 * the activity's handler, which reads these three fields to build its emitters.
 */
package com.albevia.twentynine;

import android.view.View;

public class ConfettiDelayRunnable implements Runnable {
    public final GameActivity gameActivity;
    public final int confettiColor;
    public final View rootView;

    public ConfettiDelayRunnable(GameActivity gameActivity, int confettiColor, View rootView) {
        this.gameActivity = gameActivity;
        this.confettiColor = confettiColor;
        this.rootView = rootView;
    }

    @Override
    public void run() {
        gameActivity.handler.post(new ConfettiBurstRunnable(this));
    }
}
