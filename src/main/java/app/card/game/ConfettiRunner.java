/*
 * Starts a repeating job on the board view's queue. Each pass creates four f_2 instances from the
 * game activity, the confetti8 drawable, a 3000 ms value and the game-over popup id. Each instance
 * gets the same m, j and k settings, and h is called with a different anchor view found in root.
 */
package app.card.game;

import android.view.View;

import c.f.a.f_2;

import com.albevia.twentynine.R;

public class ConfettiRunner implements Runnable {
    public final GameController game;
    public final View root;

    public ConfettiRunner(GameController game, View root) {
        this.game = game;
        this.root = root;
    }

    @Override
    public void run() {
        // Posting runs the work on the board view's UI thread rather than the caller's.
        game.boardView.post(new Runnable() {
            @Override
            public void run() {
                f_2 kit = new f_2(game.activity, 2000, R.drawable.confetti8, 3000L, R.id.gameoverpopup);
                kit.m(0.01F, 0.1F);
                kit.j(500L);
                kit.k(100F);
                kit.h(root.findViewById(R.id.imageView25), 800);

                // Same as the other blocks except the count argument, which is 1000 instead of
                // 2000.
                kit = new f_2(game.activity, 1000, R.drawable.confetti8, 3000L, R.id.gameoverpopup);
                kit.m(0.01F, 0.1F);
                kit.j(500L);
                kit.k(100F);
                kit.h(root.findViewById(R.id.imageView23), 800);

                kit = new f_2(game.activity, 2000, R.drawable.confetti8, 3000L, R.id.gameoverpopup);
                kit.m(0.01F, 0.1F);
                kit.j(500L);
                kit.k(100F);
                kit.h(root.findViewById(R.id.imageView28), 800);

                kit = new f_2(game.activity, 2000, R.drawable.confetti8, 3000L, R.id.gameoverpopup);
                kit.m(0.01F, 0.1F);
                kit.j(500L);
                kit.k(100F);
                kit.h(root.findViewById(R.id.imageView30), 800);

                // this refers to the inner Runnable, so the block reposts itself every 2000 ms.
                // ConfettiRunner.run only starts that loop once, and this method has no stop
                // condition.
                game.boardView.postDelayed(this, 2000);
            }
        });

    }
}
