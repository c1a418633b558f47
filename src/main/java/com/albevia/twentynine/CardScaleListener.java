/*
 * Finishes a card flip: once a pile slot has scaled to zero width, it shows the face for the
 * current phase and scales back; after slot 3 in phase 2, the dealer's deck is reshuffled.
 */
package com.albevia.twentynine;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.card.game.Deck;

public class CardScaleListener extends AnimatorListenerAdapter {
    private final CardMoveListener move;
    private final int index;
    public CardScaleListener(CardMoveListener move, int index) {
        this.move = move;
        this.index = index;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Phase 1 uses cards[0..3] and phase 2 uses cards[4..7]. The -1 is there because card
        // values start at 1.
        if(move.phase==1) this.move.views[index].setImageDrawable(move.dealing.gameActivity.cardDrawables[move.dealing.cards[index]-1]);
                else if(move.phase==2) this.move.views[index].setImageDrawable(move.dealing.gameActivity.cardDrawables[move.dealing.cards[index+4]-1]);

        // Clearing the listener keeps this scale-back from re-entering onAnimationEnd; the zero
        // delay replaces the shrink's delay.
        this.move.views[index].animate().scaleX(1).setStartDelay(0).setListener(null);
        if(index==3 && move.phase ==2)
            move.dealing.deck = Deck.shuffle(move.dealing.deck);
    }
}
