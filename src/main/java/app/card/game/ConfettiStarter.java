/*
 * Sets up six f_2 instances on the GameController, one per confetti drawable, all given the same
 * values and each passed to d at half the point that a_2.D returns for the default display. It
 * then posts a task to the controller's handler that, one second later, copies each instance's h
 * field into its k field.
 */
package app.card.game;

import android.graphics.Point;

import c.a.c.a.a_2;
import c.f.a.f_2;

import com.albevia.twentynine.R;

public class ConfettiStarter implements Runnable {

    public final GameController gameScreen;

    public ConfettiStarter(GameController gameScreen) {
        this.gameScreen = gameScreen;
    }

    @Override
    public void run() {
        Point confettiSource = a_2.D(gameScreen.activity.getWindowManager()
                .getDefaultDisplay());
        // Halving the point's x and y gives the start position; e.g. a point of (1080, 2340) gives
        // (540, 1170), which all six d calls receive.
        int confettiSourceX = confettiSource.x / 2;
        int confettiSourceY = confettiSource.y / 2;

        // The delayed task reads these fields when it fires, not now, so a second run() within
        // that second replaces them and the task then acts only on the newer instances.
        gameScreen.confettiEmitter = new f_2(gameScreen.activity, 1000,
                R.drawable.confetti, 10000L, R.id.game);
        gameScreen.confettiEmitter.l(0f, 0.5f, -360, 360);
        gameScreen.confettiEmitter.k(144f);
        // h is set to 0 here, and the stop task later copies h into k, so this assignment decides
        // the value k ends with.
        gameScreen.confettiEmitter.h = 0;
        gameScreen.confettiEmitter.i(0.00005f, 90);
        gameScreen.confettiEmitter.d(confettiSourceX, confettiSourceY, 200);

        // The next five blocks repeat the first with identical arguments and differ only in
        // drawable and target field; changing one block's values does not change the others.
        gameScreen.confetti2Emitter = new f_2(gameScreen.activity, 1000,
                R.drawable.confetti2, 10000L, R.id.game);
        gameScreen.confetti2Emitter.l(0f, 0.5f, -360, 360);
        gameScreen.confetti2Emitter.k(144f);
        gameScreen.confetti2Emitter.h = 0;
        gameScreen.confetti2Emitter.i(0.00005f, 90);
        gameScreen.confetti2Emitter.d(confettiSourceX, confettiSourceY, 200);

        gameScreen.confetti7Emitter = new f_2(gameScreen.activity, 1000,
                R.drawable.confetti7, 10000L, R.id.game);
        gameScreen.confetti7Emitter.l(0f, 0.5f, -360, 360);
        gameScreen.confetti7Emitter.k(144f);
        gameScreen.confetti7Emitter.h = 0;
        gameScreen.confetti7Emitter.i(0.00005f, 90);
        gameScreen.confetti7Emitter.d(confettiSourceX, confettiSourceY, 200);

        gameScreen.confetti6Emitter = new f_2(gameScreen.activity, 1000,
                R.drawable.confetti6, 10000L, R.id.game);
        gameScreen.confetti6Emitter.l(0f, 0.5f, -360, 360);
        gameScreen.confetti6Emitter.k(144f);
        gameScreen.confetti6Emitter.h = 0;
        gameScreen.confetti6Emitter.i(0.00005f, 90);
        gameScreen.confetti6Emitter.d(confettiSourceX, confettiSourceY, 200);

        gameScreen.confetti3Emitter = new f_2(gameScreen.activity, 1000,
                R.drawable.confetti3, 10000L, R.id.game);
        gameScreen.confetti3Emitter.l(0f, 0.5f, -360, 360);
        gameScreen.confetti3Emitter.k(144f);
        gameScreen.confetti3Emitter.h = 0;
        gameScreen.confetti3Emitter.i(0.00005f, 90);
        gameScreen.confetti3Emitter.d(confettiSourceX, confettiSourceY, 200);

        gameScreen.confetti4Emitter = new f_2(gameScreen.activity, 1000,
                R.drawable.confetti4, 10000L, R.id.game);
        gameScreen.confetti4Emitter.l(0f, 0.5f, -360, 360);
        gameScreen.confetti4Emitter.k(144f);
        gameScreen.confetti4Emitter.h = 0;
        gameScreen.confetti4Emitter.i(0.00005f, 90);
        gameScreen.confetti4Emitter.d(confettiSourceX, confettiSourceY, 200);

        final Runnable stopConfetti = new Runnable() {
            @Override
            public void run() {
                // After 1000 ms each of the six instances gets k overwritten with h, which is 0
                // unless something changed h in between.
                gameScreen.confettiEmitter.k = gameScreen.confettiEmitter.h;
                gameScreen.confetti2Emitter.k = gameScreen.confetti2Emitter.h;
                gameScreen.confetti7Emitter.k = gameScreen.confetti7Emitter.h;
                gameScreen.confetti6Emitter.k = gameScreen.confetti6Emitter.h;
                gameScreen.confetti3Emitter.k = gameScreen.confetti3Emitter.h;
                gameScreen.confetti4Emitter.k = gameScreen.confetti4Emitter.h;
            }
        };
        // gameScreen.handler must already exist; the stop task runs on that handler's thread.
        gameScreen.handler.postDelayed(stopConfetti, 1000);
    }
}
