/*
 * Handles a tap on one selectable avatar. It writes that avatar's index into the shared `selected`
 * array and moves the tick so that only this avatar's label shows it.
 */
package com.albevia.twentynine;

import android.view.View;
import android.widget.TextView;

public class AvatarSelectListener implements View.OnClickListener {
    public final AvatarEditListener editListener;
    public final int[] selected;
    public final int index;
    public final TextView[] labels;
    public final boolean[] selectable;

    public AvatarSelectListener(AvatarEditListener editListener, int[] selected, int index, TextView[] labels, boolean[] selectable) {
        this.editListener = editListener;
        this.selected = selected;
        this.index = index;
        this.labels = labels;
        this.selectable = selectable;
    }

    @Override
    public void onClick(View view) {
        selected[0] = index;
        // Only selectable labels are hidden, so locked avatars keep their visible, clickable
        // labels. For example, tapping index 3 sets selected[0] to 3 and leaves only labels[3]
        // ticked among the selectable ones.
        for (int i = 0; i < labels.length; i++) {
            if (selectable[i])
                labels[i].setVisibility(View.INVISIBLE);
        }
        labels[index].setVisibility(View.VISIBLE);
        labels[index].setBackground(editListener.lobby.getDrawable(R.drawable.tick));
    }
}
