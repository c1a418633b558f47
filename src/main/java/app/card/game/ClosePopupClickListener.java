/*
 * Dismisses the popup it was built with whenever the view it is attached to is clicked.
 */
package app.card.game;

import android.view.View;
import android.widget.PopupWindow;

public final class ClosePopupClickListener implements View.OnClickListener {
    public final PopupWindow popup;

    public ClosePopupClickListener(PopupWindow popupWindow) {
        this.popup = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popup.dismiss();
    }
}
