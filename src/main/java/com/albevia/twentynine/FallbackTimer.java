/*
 * Countdown that GameListListener starts when the game list has no value. Its ticks do nothing,
 * and when it finishes it detaches the lobby's child listener, appends five ids from randomName,
 * refreshes the players and, unless the lobby is paused, joins with the first of those five ids.
 */
package com.albevia.twentynine;

import android.os.CountDownTimer;

public class FallbackTimer extends CountDownTimer {
    public final GameListListener gameListener;

    public FallbackTimer(GameListListener gameListener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.gameListener = gameListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // Stops listening for games and adds five more player ids
        gameListener.games.f(gameListener.loader.lobby.childListener);
        for (int i = 0; i < 5; i++) {
            String autoId = gameListener.loader.lobby.randomName();
            gameListener.loader.lobby.playerIds.add(autoId);
        }
        LobbyActivity.updatePlayers(gameListener.loader.lobby, gameListener.loader.lobby.localId(), gameListener.loader.lobby.playerIds);
        if (!gameListener.loader.lobby.paused)
            gameListener.loader.lobby.joinGame(gameListener.games, gameListener.loader.lobby.playerIds.get(
                    gameListener.loader.lobby.playerIds.size()-5));
    }
}
