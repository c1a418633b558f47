package app.card.game;

import java.util.Random;

/**
 * The 32 cards of 29, numbered 1 to 32. A deck not yet filled (zeros) is shuffled as a fresh one.
 */
public class Deck {
    public static Random random = new Random();

    public static int[] shuffle(int[] deck) {
        int[] shuffled = new int[32];
        for (int i = 0; i < 32; i++) {
            shuffled[i] = i + 1;
        }
        if (deck != null && deck.length == 32 && deck[0] != 0) {
            shuffled = deck.clone();
        }
        for (int i = 31; i > 0; i--) {
            int j = random.nextInt(i + 1);
            int card = shuffled[i];
            shuffled[i] = shuffled[j];
            shuffled[j] = card;
        }
        return shuffled;
    }
}
