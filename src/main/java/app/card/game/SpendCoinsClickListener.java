/*
 * Buys the second background for 5000 coins. A balance of exactly 5000 passes and leaves 0. On
 * success the coins are taken and saved, the flag is saved in settings, the menu is refreshed, and
 * the stored view is clicked from code; otherwise a toast is shown.
 */
package app.card.game;

import android.view.View;
import android.widget.Toast;

import com.albevia.twentynine.MenuActivity;

public class SpendCoinsClickListener implements View.OnClickListener {
    public final MenuActivity.MenuClickHandler owner;
    public final View view;
    public SpendCoinsClickListener(MenuActivity.MenuClickHandler owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        if (owner.menu.round.coins - 5000 >= 0) {
            owner.menu.round.coins -= 5000;
            owner.menu.round.save();
            owner.menu.refreshCoins();
            owner.menu.settings.backGround2Unlocked = true;
            owner.menu.settings.saveSettings();
            owner.menu.refreshMenu();
            // this.view is the constructor's view, not the clicked one, which the parameter
            // shadows.
            this.view.performClick();
        } else {
            Toast.makeText(owner.menu.getApplicationContext(),
                    "Not enough coins!", Toast.LENGTH_LONG).show();
        }
    }
}
