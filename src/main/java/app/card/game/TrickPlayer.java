/*
 * Picks a card for one seat in a trick, using copies of the hand and the table cards. Cards are
 * numbered 1 to 32 in four suits of eight, with rank within a suit given by (card - 1) % 8. When
 * leading, it plays the highest-ranked card in hand. Otherwise it follows the suit in suitGroup:
 * its highest card of that suit if it outranks the table card at its seat, else its lowest; with
 * none of that suit, its lowest card overall.
 */
package app.card.game;

public class TrickPlayer {
    public int[] hand = {0, 0, 0, 0, 0, 0, 0, 0};
    public int[] tableCards = {0, 0, 0, 0};
    public int leading;
    public int seat;
    public int suitGroup;

    /**
     * Copies exactly eight hand entries and four table entries, so shorter arrays throw, and later
     * changes to the caller's arrays are not seen.
     */
    public TrickPlayer(int leading, int seat, int[] hand, int[] tableCards, int suitGroup) {
        this.leading = leading;
        this.seat = seat;
        for (int i = 0; i < 8; i++) {
            this.hand[i] = hand[i];
        }
        for (int i = 0; i < 4; i++) {
            this.tableCards[i] = tableCards[i];
        }
        this.suitGroup = suitGroup;
    }

    // Cards are numbered from 1, eight per suit; (card - 1) % 8 is the rank within the suit
    public int lowestCard(int[] cards) {
        // Rank is the outer loop, so a tie goes to the earliest position. A 0 entry gives (0 - 1)
        // % 8 = -1 in Java and never matches, so empty slots are skipped and 0 is returned only
        // when no card is present. Example: {12, 3, 0} has ranks 3 and 2, so 3 is returned.
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < cards.length; j++) {
                if ((cards[j] - 1) % 8 == i) {
                    return cards[j];
                }
            }
        }
        return 0;
    }

    public int highestCard(int[] cards) {
        // Same scan from rank 7 down. Example: {12, 3, 0} returns 12, rank 3.
        for (int i = 7; i >= 0; i--) {
            for (int j = 0; j < cards.length; j++) {
                if ((cards[j] - 1) % 8 == i) {
                    return cards[j];
                }
            }
        }
        return 0;
    }

    public int chooseCard() {
        if (this.leading == 1) {
            return highestCard(this.hand);
        }
        int suit = this.suitGroup;
        int[] cards = this.hand;
        // Filled from index 0 in ascending card order, so sortedHand[0] is nonzero exactly when
        // the hand holds a card of the led suit; a suitGroup outside 1 to 4 leaves it empty.
        int[] sortedHand = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
        int count;
        // Collect the cards of the led suit
        if (suit == 1) {
            count = 0;
            for (int card = 1; card < 9; card++) {
                for (int j = 0; j < cards.length; j++) {
                    if (cards[j] == card) {
                        sortedHand[count] = card;
                        count++;
                    }
                }
            }
        } else if (suit == 2) {
            count = 0;
            for (int card = 9; card < 17; card++) {
                for (int j = 0; j < cards.length; j++) {
                    if (cards[j] == card) {
                        sortedHand[count] = card;
                        count++;
                    }
                }
            }
        } else if (suit == 3) {
            count = 0;
            for (int card = 17; card < 25; card++) {
                for (int j = 0; j < cards.length; j++) {
                    if (cards[j] == card) {
                        sortedHand[count] = card;
                        count++;
                    }
                }
            }
        } else {
            if (suit == 4) {
                count = 0;
                for (int card = 25; card < 33; card++) {
                    for (int j = 0; j < cards.length; j++) {
                        if (cards[j] == card) {
                            sortedHand[count] = card;
                            count++;
                        }
                    }
                }
            }
        }
        if (sortedHand[0] != 0) {
            // Play the highest card if it beats the table card, else the lowest of the suit
            int highest = highestCard(sortedHand);
            // seat is 1-based, so seat 1 reads tableCards[0]. Example: suit 2, table card 13 (rank
            // 4), suit cards 10 and 15 (ranks 1 and 6): 6 > 4, so 15 is played; against 16 (rank
            // 7), 10 is played.
            int tableCard = this.tableCards[this.seat - 1];
            if ((highest - 1) % 8 > (tableCard - 1) % 8) {
                return highestCard(sortedHand);
            }
            return lowestCard(sortedHand);
        }
        // With no card of the led suit, the lowest-ranked card of the whole hand is discarded.
        return lowestCard(this.hand);
    }
}
