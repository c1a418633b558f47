/*
 * Spends 500 coins to unlock deck 4. The balance is debited and saved, the flag is set and saved,
 * the menu is redrawn and the stored view is clicked.
 */
package app.card.game;

import android.view.View;
import android.widget.Toast;

import com.albevia.twentynine.MenuActivity;

public class CoinPurchaseListener implements View.OnClickListener {
    public final MenuActivity.MenuClickHandler owner;
    public final View view;

    public CoinPurchaseListener(MenuActivity.MenuClickHandler owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // A balance of 700 leaves 200, while 499 only shows the toast and changes nothing.
        if (owner.menu.round.coins - 500 >= 0) {
            owner.menu.round.coins -= 500;
            owner.menu.round.save();
            owner.menu.refreshCoins();
            owner.menu.settings.deck4Unlocked = true;
            owner.menu.settings.saveSettings();
            owner.menu.refreshMenu();
            // this.view is the view captured at construction, not the clicked view passed in.
            this.view.performClick();
        }
        else Toast.makeText(owner.menu.getApplicationContext(), "Not enough coins!", Toast.LENGTH_LONG)
                .show();
    }
}
