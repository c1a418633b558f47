/*
 * Continues a deal by calling the dealer's dealCards with 2 and the finished batch's step and
 * side.
 */
package com.albevia.twentynine;

public class DelayedFlipRunnable implements Runnable {
    private final CardAnimationListener parent;

    public DelayedFlipRunnable(CardAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.dealer.dealCards(2, parent.step, parent.side);
    }
}
