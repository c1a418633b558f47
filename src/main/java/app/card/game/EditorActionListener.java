/*
 * Forwards each editor action from the text view to LobbyActivity.createHostRoom, passing along
 * the layout given at construction.
 */
package app.card.game;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.albevia.twentynine.LobbyActivity;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final ConstraintLayout layout;

    public EditorActionListener(ConstraintLayout layout) {
        this.layout = layout;
    }

    public final boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
        LobbyActivity.createHostRoom(layout, view, i, keyEvent);
        // Returning false leaves the event unconsumed, so the text view still runs its default
        // handling.
        return false;
    }
}
