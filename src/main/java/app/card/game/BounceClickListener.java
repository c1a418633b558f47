/*
 * Plays a bouncing grow animation on the tapped view and, once it ends, shrinks the view back and
 * calls onBounced on the callback controller.
 */
package app.card.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.BounceInterpolator;

public class BounceClickListener implements View.OnClickListener {
    public final GameController callback;

    public BounceClickListener(GameController game, GameController callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // The view grows to 120% over 500 ms, and the bounce interpolator makes it bounce as it
        // reaches full size.
        view.animate().scaleX(1.2F).scaleY(1.2F)
                .setDuration(500)
                .setInterpolator(new BounceInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The listener is cleared first because the view's animator is reused, so
                        // the shrink back would otherwise end in this same handler and call
                        // onBounced again.
                        view.animate().scaleX(1).scaleY(1).setListener(null);
                        callback.onBounced();
                    }
                });
    }
}
