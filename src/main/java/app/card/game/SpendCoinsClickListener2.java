/*
 * Buys the sixth deck from the menu for 5000 coins. With enough coins it deducts and saves them,
 * refreshes the coin display, sets deck6Unlocked, saves the settings, refreshes the menu, and then
 * clicks the stored view. Otherwise it only shows a toast.
 */
package app.card.game;

import android.view.View;
import android.widget.Toast;

import com.albevia.twentynine.MenuActivity;

public class SpendCoinsClickListener2 implements View.OnClickListener {
    public final View button;
    public final MenuActivity.MenuClickHandler owner;

    public SpendCoinsClickListener2(MenuActivity.MenuClickHandler menuClickHandler, View view) {
        this.owner = menuClickHandler;
        this.button = view;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        GameRound bank = owner.menu.round;
        // With 7200 coins, 2200 remain; with 4000, the result is -1000 and nothing is saved.
        int coins = bank.coins - 5000;
        if (coins >= 0) {
            bank.coins = coins;
            bank.save();
            owner.menu.refreshCoins();
            GameSettings settings = owner.menu.settings;
            settings.deck6Unlocked = true;
            settings.saveSettings();
            owner.menu.refreshMenu();
            button.performClick();
        } else {
            Toast.makeText(owner.menu.getApplicationContext(), "Not enough coins!", Toast.LENGTH_LONG).show();
        }
    }
}
