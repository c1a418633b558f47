/*
 * Resumes dealing by calling dealCards with the step and phase of the card move that just
 * finished.
 */
package com.albevia.twentynine;

public class DealNextRunnable implements Runnable{
    final CardMoveListener move;
    public DealNextRunnable(CardMoveListener move) {
        this.move = move;
    }

    @Override
    public void run() {
        move.dealing.dealCards(2, move.step, move.phase);
    }
}
