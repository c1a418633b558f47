/*
 * Keeps the player's counters in fields. load fills them from the statistics preferences file, and
 * save writes all six back under the same keys.
 */
package app.card.game;

import android.content.Context;
import android.content.SharedPreferences;

import com.albevia.twentynine.R;

/**
 * The player's progress: skill points, level, XP, coins and the games counted, kept in the
 * SharedPreferences file named by R.string.statisticsdata.
 */
public class GameRound {
    public Context context;
    public int skillPoints = 0, level = 1, xp = 0, coins = 0, gamesPlayed = 0, singleHandWins = 0;

    public GameRound(Context context) {
        this.context = context;
    }

    /**
     * Goes through the application context, and MODE_PRIVATE keeps the file to this app.
     */
    private SharedPreferences preferences() {
        return context.getApplicationContext().getSharedPreferences(context.getString(R.string.statisticsdata),
                Context.MODE_PRIVATE);
    }

    /**
     * Each field's current value is the default, so a key that was never saved keeps it. On a new
     * object with nothing stored, level stays 1 and the rest stay 0.
     */
    public void load() {
        SharedPreferences sh = preferences();
        skillPoints = sh.getInt("SkillPoints", skillPoints);
        level = sh.getInt("Level", level);
        xp = sh.getInt("XP", xp);
        coins = sh.getInt("Coins", coins);
        gamesPlayed = sh.getInt("GamesPlayed", gamesPlayed);
        singleHandWins = sh.getInt("SingleHandWins", singleHandWins);
    }

    /**
     * apply writes in the background. The key names must match the ones in load, or the values are
     * never read back.
     */
    public void save() {
        preferences().edit()
                .putInt("SkillPoints", skillPoints)
                .putInt("Level", level)
                .putInt("XP", xp)
                .putInt("Coins", coins)
                .putInt("GamesPlayed", gamesPlayed)
                .putInt("SingleHandWins", singleHandWins)
                .apply();
    }
}
