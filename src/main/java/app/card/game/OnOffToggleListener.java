/*
 * After the press animation ends, flips settings.singleHand between 1 and 0 and updates the view's
 * size and label to match.
 */
package app.card.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

import com.albevia.twentynine.MenuActivity;

public class OnOffToggleListener extends AnimatorListenerAdapter {
    public final MenuActivity.MenuClickHandler owner;
    public final View view;

    public OnOffToggleListener(MenuActivity.MenuClickHandler owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Without clearing the listener, the shrink back would end in this handler and flip the
        // setting again.
        view.animate().scaleX(1).scaleY(1).setDuration(100).setListener(null);
        // Only 1 reads as on, so 0 or any other value becomes 1 and shows "On".
        if (owner.menu.settings.singleHand == 1) {
            owner.menu.settings.singleHand = 0;
            ((TextView) view).setText("Off");
        }
        else {
            owner.menu.settings.singleHand = 1;
            ((TextView) view).setText("On");
        }
    }
}
