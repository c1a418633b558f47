/*
 * Removes childView from parentLayout when the attached view is clicked; the clicked view is
 * ignored, so the clicked button and the removed layout can be different views.
 */
package app.card.game;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class RemoveViewOnClick implements View.OnClickListener {
    public final ConstraintLayout parentLayout;
    public final ConstraintLayout childView;

    @Override
    public final void onClick(View view) {
        parentLayout.removeView(childView);
    }

    public RemoveViewOnClick(ConstraintLayout parentLayout, ConstraintLayout childView) {
        this.parentLayout = parentLayout;
        this.childView = childView;
    }
}
