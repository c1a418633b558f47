/*
 * After the press animation ends, turns the sound setting off or on, updates the label and stops
 * or starts sound through the menu.
 */
package app.card.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

import com.albevia.twentynine.MenuActivity;

public class ModeToggleListener extends AnimatorListenerAdapter {
    public final MenuActivity.MenuClickHandler owner;
    public final View view;

    public ModeToggleListener(MenuActivity.MenuClickHandler owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Clearing the listener stops the size reset from re-entering this handler and toggling
        // again.
        view.animate().scaleX(1).scaleY(1).setDuration(100).setListener(null);
        // Only 1 counts as on, so 0 or any other value becomes 1 and starts sound.
        if (owner.menu.settings.sound == 1) {
            owner.menu.settings.sound = 0;
            ((TextView) view).setText("Off");
            owner.menu.stopSound();
        }
        else {
            owner.menu.settings.sound = 1;
            ((TextView) view).setText("On");
            owner.menu.startSound();
        }
    }
}
