package app.card.game;

import android.view.View;
import android.widget.Toast;

import com.albevia.twentynine.camen;

/**
 * Spends 5000 coins to set background2Unlocked.
 */
public class SpendCoinsClickListener implements View.OnClickListener {
    public final camen.SettingsHandler owner;
    public final View view;
    public SpendCoinsClickListener(camen.SettingsHandler owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // Exactly 5000 coins is enough, since 5000 - 5000 = 0 passes; 4999 does not.
        if (owner.activity.gameRound.coins - 5000 >= 0) {
            owner.activity.gameRound.coins -= 5000;
            // Coins are saved before the unlock is saved.
            owner.activity.gameRound.save();
            owner.activity.refreshCoins();
            owner.activity.settings.background2Unlocked = true;
            owner.activity.settings.save();
            owner.activity.refreshBackgroundOptions();
            // Clicks the stored view, not the parameter of the same name.
            this.view.performClick();
        } else {
            Toast.makeText(owner.activity.getApplicationContext(),
                    "Not enough coins!", Toast.LENGTH_LONG).show();
        }
    }
}
