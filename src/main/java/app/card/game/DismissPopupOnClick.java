/*
 * Closes the given PopupWindow whenever the view it is attached to is clicked; the clicked view
 * itself is ignored.
 */
package app.card.game;

import android.view.View;
import android.widget.PopupWindow;

public final class DismissPopupOnClick implements View.OnClickListener {
    public final PopupWindow popup;

    @Override
    public final void onClick(View view) {
        popup.dismiss();
    }

   public DismissPopupOnClick(PopupWindow popup) {
        this.popup = popup;
    }
}
