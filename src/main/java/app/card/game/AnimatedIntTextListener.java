/*
 * Writes a ValueAnimator's current value into a TextView as a whole number on every frame; the
 * animated value must be an Integer, since it is cast before formatting.
 */
package app.card.game;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class AnimatedIntTextListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextView textView;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object obj = valueAnimator.getAnimatedValue();
        this.textView.setText(String.valueOf(((Integer) obj).intValue()));
    }

    public AnimatedIntTextListener(TextView textView) {
        this.textView = textView;
    }
}
