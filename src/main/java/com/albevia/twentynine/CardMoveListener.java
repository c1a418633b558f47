/*
 * Animates one dealt card: at start the pile slot at index shows the card back and becomes
 * visible, and at end the hand view's translation is reset. Only the slot-3 listener goes further,
 * flipping all four slots through CardScaleListener and then either closing the phase or posting
 * DealNextRunnable 100 ms later.
 */
package com.albevia.twentynine;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

public class CardMoveListener extends AnimatorListenerAdapter {
    final ImageView[] views;
    final ImageView [] handViews;
    /**
     * index is the slot 0..3 in both arrays; step 4 ends a phase, and phase picks which half of
     * dealing.cards the flip reveals.
     */
    final int index, step, phase;
    final GameActivity.CardDealer dealing;

    public CardMoveListener(GameActivity.CardDealer dealing, ImageView[] pile, int index, ImageView[] handViews, int step, int phase) {
        this.dealing = dealing;
        this.views = pile;
        this.index = index;
        this.handViews = handViews;
        this.step = step;
        this.phase = phase;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.views[this.index].setImageDrawable(dealing.gameActivity.cardBack);
        this.views[this.index].setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Clearing the translation snaps the hand view back to its layout position.
        this.handViews[index].setTranslationX(0);
        this.handViews[index].setTranslationY(0);
        if(index==3) {
            for (int i = 0; i < 4; i++) {
                // Earlier steps wait longer before flipping: step 1 waits 420*4 = 1680 ms, step 4
                // only 420 ms.
                views[i].animate().scaleX(0).setDuration(200).setStartDelay(420*(5-step)).setListener(new CardScaleListener(this, i));
            }

            // Step 4 ends a phase. Phase 1 starts a new RoundState. Any other phase finishes
            // dealing, then either starts trump selection (trump suit 5) or begins play.
            if(step==4) {
                if(phase==1) {
                    dealing.gameActivity.roundState = dealing.gameActivity.new RoundState();
                    dealing.gameActivity.roundState.start();
                }
                else {
                    dealing.finishDealing();
                    if(dealing.gameActivity.roundConfig.getTrumpSuit()==5)
                        dealing.selectTrumpSuit();
                    else {
                        dealing.gameActivity.startPlay();
                    }
                }
            }
            else {
                Runnable r = new DealNextRunnable(this);
                dealing.gameActivity.handler.postDelayed(r, 100);
            }
        }
    }
}
