/*
 * Finishes a press animation on a difficulty label and flips the stored setting:
 * settings.difficulty toggles between 1 and 0 and the label text changes to match.
 */
package app.card.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

import com.albevia.twentynine.MenuActivity;

public class DifficultyToggleAnimator extends AnimatorListenerAdapter {
    public final MenuActivity.MenuClickHandler owner;
    public final View view;
    public DifficultyToggleAnimator(MenuActivity.MenuClickHandler owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The view scales back to full size over 100 ms, and clearing the listener stops this
        // reused animator from calling this method again when that scale-back ends.
        view.animate().scaleX(1).scaleY(1).setDuration(100).setListener(null);
        GameSettings settings = owner.menu.settings;
        // Any value other than 1, including 0, becomes 1, so after one toggle the setting always
        // holds 0 or 1.
        if (settings.difficulty == 1) {
            settings.difficulty = 0;
            ((TextView) view).setText("Beginner");
        } else {
            settings.difficulty = 1;
            ((TextView) view).setText("Regular");
        }
    }
}
