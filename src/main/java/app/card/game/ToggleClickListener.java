/*
 * Passes each click to owner.toggleSection along with the panel, layout, icon and two labels
 * captured at construction. The clicked view goes last. All the behaviour lives in toggleSection.
 */
package app.card.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.albevia.twentynine.MenuActivity;

public final class ToggleClickListener implements View.OnClickListener {
    public final MenuActivity.MenuClickHandler owner;
    public final View panel;
    public final ConstraintLayout layout;
    public final ImageView icon;
    public final TextView labelOne;
    public final TextView labelTwo;

    public ToggleClickListener(MenuActivity.MenuClickHandler owner, View panel, ConstraintLayout layout, ImageView icon, TextView labelOne, TextView labelTwo) {
        this.owner = owner;
        this.panel = panel;
        this.layout = layout;
        this.icon = icon;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
    }

    public final void onClick(View it) {
        owner.toggleSection(panel, layout, icon, labelOne, labelTwo, it);
    }
}
