/*
 * Restarts the table screen from a dialog button: the current activity finishes and a fresh
 * TableActivity starts.
 */
package app.card.game;

import android.content.DialogInterface;
import android.content.Intent;

import com.albevia.twentynine.R;
import com.albevia.twentynine.TableActivity;

public class RestartDialogListener implements DialogInterface.OnClickListener {
    public final TableActivity activity;

    public RestartDialogListener(TableActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        Intent intent = new Intent(activity, TableActivity.class);
        activity.startActivity(intent);
        // Called right after startActivity so the fade-in and fade-out animations replace the
        // default transition for this switch.
        activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
