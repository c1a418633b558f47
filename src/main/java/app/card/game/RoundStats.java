/*
 * Keeps four round counters in the app's private shared-preferences file, which is named by a
 * string resource. begin() loads each counter, or 0 when its key is absent. Callers change the
 * public fields, and commit() writes all four back. Calling commit() without begin() would
 * overwrite the saved counts with whatever the fields hold.
 */
package app.card.game;

import android.content.Context;
import android.content.SharedPreferences;

import com.albevia.twentynine.R;

/**
 * A tally of rounds kept with the player's statistics: begin() reads it, commit() writes it.
 */
public class RoundStats {
    public final Context context;
    public int roundsPlayed, wins, losses, doubledWins;

    public RoundStats(Context context) {
        this.context = context;
    }

    private SharedPreferences preferences() {
        return context.getApplicationContext().getSharedPreferences(context.getString(R.string.statisticsdata), Context.MODE_PRIVATE);
    }

    public void begin() {
        SharedPreferences sh = preferences();
        roundsPlayed = sh.getInt("RoundsPlayed", 0);
        wins = sh.getInt("RoundsWon", 0);
        losses = sh.getInt("RoundsLost", 0);
        doubledWins = sh.getInt("DoubledWins", 0);
    }

    /**
     * apply() writes in the background, so a read made right after may still see the old values.
     */
    public void commit() {
        preferences().edit()
                .putInt("RoundsPlayed", roundsPlayed)
                .putInt("RoundsWon", wins)
                .putInt("RoundsLost", losses)
                .putInt("DoubledWins", doubledWins)
                .apply();
    }
}
