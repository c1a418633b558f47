/*
 * When a card-reveal animation ends, this listener gives the first six card views click listeners.
 * Tapping one records the choice in the controller's turn, advances the game and makes every card
 * unclickable.
 */
package app.card.game;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

public class CardSelectListener implements Animation.AnimationListener {
    public final GameController game;
    public final ImageView[] cards;

    public CardSelectListener(GameController game, ImageView[] cards) {
        this.game = game;
        this.cards = cards;
    }

    public void onAnimationEnd(Animation animation) {
        // Only indexes 0 to 5 get listeners, so cards must hold at least six views.
        for (int j = 0; j < 6; j++) {
            cards[j].setOnClickListener(new CardSelectListener.PlayTurnListener(game, cards, j));
        }
    }

    public void onAnimationStart(Animation animation) {}
    public void onAnimationRepeat(Animation animation) {}

    private static class PlayTurnListener implements View.OnClickListener {
        private final GameController game;
        private final ImageView[] cards;
        private final int i;

        public PlayTurnListener(GameController game, ImageView[] cards, int i) {
            this.game = game;
            this.cards = cards;
            this.i = i;
        }

        public void onClick(View view) {
            cards[i].setElevation(2.0f);
            // Card i maps to turn.index i + 1, except i = 5: that gives 6, which wraps to 0.
            game.turn.index = i + 1;
            if (game.turn.index == 6) game.turn.index = 0;
            GameController.advance(game);

            // Every card, the chosen one included, is locked after advancing, so a second tap
            // cannot pick again.
            for (ImageView card : cards) {
                card.setClickable(false);
            }
        }
    }
}
