/*
 * Once the completion callback reports finished, waits 300 ms on the activity's handler and then
 * runs a RoundResultRunnable, which receives this object and with it both stored flags.
 */
package com.albevia.twentynine;

import app.card.game.RewardAdManager;

public class RoundEndCallback implements RewardAdManager.CompletionCallback {
    public final GameActivity gameActivity;
    public final boolean noScoring;
    public final boolean singleHand;



    public RoundEndCallback(GameActivity gameActivity, boolean noScoring, boolean singleHand) {
        this.gameActivity = gameActivity;
        this.noScoring = noScoring;
        this.singleHand=singleHand;
    }

    @Override
    public void onFinished() {
        gameActivity.handler.postDelayed(
                new RoundResultRunnable(this), 300);
    }


}
