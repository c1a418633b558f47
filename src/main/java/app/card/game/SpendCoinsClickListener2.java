package app.card.game;

import android.view.View;
import android.widget.Toast;

import com.albevia.twentynine.camen;

public class SpendCoinsClickListener2 implements View.OnClickListener {
    public final View button;
    public final app.card.game.MenuClickHandler owner;

    public SpendCoinsClickListener2(app.card.game.MenuClickHandler menuClickHandler, View view) {
        this.owner = menuClickHandler;
        this.button = view;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        CoinBank bank = owner.outer.coinBank;
        // The 5000-coin price is subtracted first and kept only if the result is not negative.
        // Exactly 5000 coins buys the deck and leaves 0.
        int coins = bank.coins - 5000;
        if (coins >= 0) {
            bank.coins = coins;
            bank.save();
            owner.outer.updateCoins();
            GameSettings settings = owner.outer.settings;
            settings.deck6Unlocked = true;
            settings.saveSettings();
            owner.outer.updateUnlocks();
            // Fires the button's click again, so its handler now runs with the deck unlocked.
            button.performClick();
        } else {
            Toast.makeText(owner.outer.getApplicationContext(), "Not enough coins!", Toast.LENGTH_LONG).show();
        }
    }
}
