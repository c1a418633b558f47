/*
 * After the press animation ends, restores the view's size and steps settings.graphics one notch,
 * showing the matching label.
 */
package app.card.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

import com.albevia.twentynine.MenuActivity;

public class DifficultyListener extends AnimatorListenerAdapter {
    public final MenuActivity.MenuClickHandler owner;
    public final View view;

    public DifficultyListener(MenuActivity.MenuClickHandler owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Clearing the listener keeps the 100 ms shrink back from ending in this handler and
        // cycling again.
        view.animate().scaleX(1).scaleY(1).setDuration(100).setListener(null);
        // 1 becomes 2 (Medium) and 2 becomes 3 (Low). 3 or any other value becomes 1 (High).
        if (owner.menu.settings.graphics == 1) {
            owner.menu.settings.graphics = 2;
            ((TextView) view).setText("Medium");
        }
        else if (owner.menu.settings.graphics == 2) {
            owner.menu.settings.graphics = 3;
            ((TextView) view).setText("Low");
        }
        else {
            owner.menu.settings.graphics = 1;
            ((TextView) view).setText("High");
        }
    }
}
