/*
 * Runs when one dealt view has shrunk to zero width: it sets that card's face and grows the view
 * back, which completes the flip.
 */
package com.albevia.twentynine;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.card.game.CardUtils;

public class CardFlipEndListener extends AnimatorListenerAdapter {
    private final CardAnimationListener parent;
    private final int cardIndex;

    public CardFlipEndListener(CardAnimationListener parent, int cardIndex) {
        this.parent = parent;
        this.cardIndex = cardIndex;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        if (parent.side == 1) {
            // The -1 maps card value v to drawable index v-1, so value 1 uses index 0; side 2
            // reads hand slots 4 to 7.
            parent.dealtViews[cardIndex].setImageDrawable(parent.dealer.gameActivity.cardDrawables[parent.dealer.cards[cardIndex] - 1]);
        } else if (parent.side == 2) {
            parent.dealtViews[cardIndex].setImageDrawable(parent.dealer.gameActivity.cardDrawables[parent.dealer.cards[cardIndex + 4] - 1]);
        }
        // Start delay and listener stay on a view's animator, so both are reset; otherwise the
        // grow would wait again and call this method again.
        parent.dealtViews[cardIndex].animate().scaleX(1).setStartDelay(0).setListener(null);
        if (cardIndex == 3) {
            if (parent.side == 2){
                // The full hand is sorted once, after the fourth face of side 2 has been read.
                parent.dealer.cards = CardUtils.sortCards(parent.dealer.cards);}

        }
    }
}
