/*
 * After the press animation ends, steps settings.speed through 0 (Normal), 1 (Fast) and 2 (Very
 * Fast), then back to 0, and resets the view's size.
 */
package app.card.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

import com.albevia.twentynine.MenuActivity;

public class SpeedListener extends AnimatorListenerAdapter {
    public final MenuActivity.MenuClickHandler owner;
    public final View view;

    public SpeedListener(MenuActivity.MenuClickHandler owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Clearing the listener keeps the shrink back from cycling the speed again.
        view.animate().scaleX(1).scaleY(1).setDuration(100).setListener(null);
        // A value outside 0 to 2 matches no branch, so the setting and the label stay as they
        // were.
        if (owner.menu.settings.speed == 0) {
            owner.menu.settings.speed = 1;
            ((TextView) view).setText("Fast");
        }
        else if (owner.menu.settings.speed == 1) {
            owner.menu.settings.speed = 2;
            ((TextView) view).setText("Very Fast");
        }
        else if (owner.menu.settings.speed == 2) {
            owner.menu.settings.speed = 0;
            ((TextView) view).setText("Normal");
        }
    }
}
