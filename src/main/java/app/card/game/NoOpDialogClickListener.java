package app.card.game;

import android.content.DialogInterface;

import com.albevia.twentynine.vtrt;

/**
 * Does nothing on click. The dialog still closes, as alert dialog buttons dismiss by default.
 */
public class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public final vtrt host;

    public NoOpDialogClickListener(vtrt activity) {
        this.host = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
