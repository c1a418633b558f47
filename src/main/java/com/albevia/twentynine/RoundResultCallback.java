/*
 * When RewardAdManager reports completion, schedules a RoundResultRunnable 300 ms later on the
 * board's handler; the runnable reads the board and isDeclarer from this callback.
 */
package com.albevia.twentynine;

import app.card.game.RewardAdManager;

public class RoundResultCallback implements RewardAdManager.CompletionCallback {
    final GameActivity board;
    final boolean isDeclarer;
    public RoundResultCallback(GameActivity board, boolean isDeclarer) {
        this.board = board;
        this.isDeclarer = isDeclarer;
    }

    @Override
    public void onFinished() {
        Runnable r = new RoundResultRunnable(this);
        board.handler.postDelayed(r, 300);
    }
}
