/*
 * Plain holder of four int round values, trump suit, double, redouble and single hand, each
 * starting at 0, with bean-style getters and setters. @Keep stops code shrinking from removing or
 * renaming the class and its members.
 */
package com.albevia.twentynine;

import androidx.annotation.Keep;

@Keep
public class RoundVariables {

    public int trumpSuit = 0;
    public int setDouble = 0;
    public int setReDouble = 0;
    public int singleHand = 0;

    public int getSetDouble() {
        return setDouble;
    }

    public int getSetReDouble() {
        return setReDouble;
    }

    public int getSingleHand() {
        return singleHand;
    }

    public int getTrumpSuit() {
        return trumpSuit;
    }

    public void setSetDouble(int setDouble) {
        this.setDouble = setDouble;
    }

    public void setSetReDouble(int setReDouble) {
        this.setReDouble = setReDouble;
    }

    public void setSingleHand(int singleHand) {
        this.singleHand = singleHand;
    }

    public void setTrumpSuit(int trumpSuit) {
        this.trumpSuit = trumpSuit;
    }
}
