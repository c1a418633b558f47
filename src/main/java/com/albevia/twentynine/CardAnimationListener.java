/*
 * Drives one card of a four-card deal batch: when its move animation starts, the target view shows
 * a card back, and when it ends, the moving view is reset. The listener for the last card (index
 * 3) then flips all four target views through CardFlipEndListener. At that point it either
 * schedules the next deal step through DelayedFlipRunnable or, at step 4, moves the game on.
 */
package com.albevia.twentynine;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

public class CardAnimationListener extends AnimatorListenerAdapter {
    public final GameActivity.CardDealer dealer;
    public final ImageView[] dealtViews; // the views that get the flipped card
    /**
     * Position in the batch of four views; only index 3 starts the batch-wide flip and the next
     * step.
     */
    public final int index;
    public final ImageView[] movingViews; // the views that move across
    public final int step;
    public final int side; // 1 = first four cards, 2 = last four cards

    public CardAnimationListener(GameActivity.CardDealer dealer, ImageView[] dealtViews, int index, ImageView[] movingViews, int step, int side) {
        this.dealer = dealer;
        this.dealtViews = dealtViews;
        this.index = index;
        this.movingViews = movingViews;
        this.step = step;
        this.side = side;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // Clears the offset so the moving view sits back at its layout position once the card has
        // arrived.
        movingViews[index].setTranslationX(0);
        movingViews[index].setTranslationY(0);


        if (index == 3) {
            for (int i = 0; i < 4; i++) {
                // Each view shrinks to zero width before its face is set, and the delay falls as
                // step rises: step 2 waits (5-2)*420 = 1260 ms, step 4 waits 420 ms.
                dealtViews[i].animate().scaleX(0).setDuration(200).setStartDelay((5 - step) * 420).setListener(new CardFlipEndListener(this, i));
            }
            // Before step 4 the next deal is posted 100 ms later, without waiting for the flips to
            // finish.
            if (step != 4) {
                dealer.gameActivity.handler.postDelayed(new DelayedFlipRunnable(this), 100);
            } else {
                // At step 4, side 1 starts a new RoundState in phase 2, while side 2 ends dealing.
                if (side == 1) {
                    dealer.gameActivity.phase = 2;
                    dealer.gameActivity.roundState = dealer.gameActivity.new RoundState();
                    dealer.gameActivity.roundState.start();
                } else {
                    dealer.finishDealing();
                    // Trump suit 5 leads to trump selection instead of starting play.
                    if (dealer.gameActivity.roundConfig.getTrumpSuit() == 5) {
                        dealer.selectTrumpSuit();
                    } else {
                        dealer.gameActivity.startPlay();
                    }
                }

            }
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);


        dealtViews[index].setImageDrawable(dealer.gameActivity.cardBack);
        dealtViews[index].setVisibility(View.VISIBLE);

    }
}
