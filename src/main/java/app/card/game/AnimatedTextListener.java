/*
 * Writes a ValueAnimator's current value into a TextView on every frame through String.valueOf, so
 * any value type is shown, floats with their decimal part and null as "null".
 */
package app.card.game;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class AnimatedTextListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextView textView;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object obj = valueAnimator.getAnimatedValue();
        this.textView.setText(String.valueOf(obj));
    }

    public AnimatedTextListener(TextView textView) {
        this.textView = textView;
    }
}
