/*
 * Dismisses the given popup when the view it is attached to is clicked; the clicked view is
 * ignored.
 */
package app.card.game;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupCloseListener implements View.OnClickListener {
    public final PopupWindow popup;

    public PopupCloseListener(PopupWindow popup) {
        this.popup = popup;
    }

    public final void onClick(View it) {
        popup.dismiss();
    }
}
