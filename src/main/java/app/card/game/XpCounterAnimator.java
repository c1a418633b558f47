/*
 * Chains scale animations on a level bar until the accumulated progress reaches the target,
 * raising the shown XP level after each step.
 */
package app.card.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import com.albevia.twentynine.R;

public class XpCounterAnimator extends AnimatorListenerAdapter {
    public final GameController gameHost;
    public final int startValue;
    public final int stepValue;
    public final int targetValue;
    public final TextView levelView;
    public int currentStep;
    public int xpLevel;

    public int accumulated = 0;

    public XpCounterAnimator(GameController gameHost, int startValue, int stepValue, int targetValue, TextView levelView) {
        this.gameHost = gameHost;
        this.startValue = startValue;
        this.stepValue = stepValue;
        this.targetValue = targetValue;
        this.levelView = levelView;
        // currentStep starts at startValue and xpLevel at stepValue.
        currentStep = startValue;
        xpLevel = stepValue;
    }

    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        accumulated += currentStep;
        int remaining = targetValue - accumulated;
        // Once the target is reached or passed, the method ends with no further animation.
        if (remaining <= 0) return;
        levelView.setScaleX(0);
        xpLevel++;
        TextView levelText = gameHost.activity.findViewById(R.id.roundresultlevel);
        levelText.setText("XP: " + xpLevel);
        // Take start 50, level 1 and target 300. The first pass gives remaining 250 and level 2,
        // and 200 < 250, so a full bar of 200 runs. The next pass gives remaining 50 and level 3,
        // so the bar stops at 50/300.
        if (xpLevel * 100 < remaining) {
            currentStep = xpLevel * 100;
            // The listener stays attached to the view's animator, so this step ends back in this
            // method.
            levelView.animate().scaleX(1);
        } else {
            // Clearing the listener makes this partial bar the last step of the chain.
            levelView.animate().scaleX(((float)remaining)/(xpLevel*100F)).setListener(null);
        }
    }
}
