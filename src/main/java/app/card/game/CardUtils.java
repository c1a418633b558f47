package app.card.game;

/**
 * Orders a hand by suit, and within a suit from the highest rank (J) to the lowest (7). Empty
 * slots (0) go last.
 */
public class CardUtils {
    public static int[] sortCards(int[] cards) {
        int[] sorted = cards.clone();
        for (int i = 1; i < sorted.length; i++) {
            int card = sorted[i];
            int j = i - 1;
            while (j >= 0 && sortKey(sorted[j]) > sortKey(card)) {
                sorted[j + 1] = sorted[j];
                j--;
            }
            sorted[j + 1] = card;
        }
        return sorted;
    }

    private static int sortKey(int card) {
        if (card == 0) {
            return Integer.MAX_VALUE;
        }
        return ((card - 1) / 8) * 8 + (7 - (card - 1) % 8);
    }
}
