/*
 * Forwards toggle changes from a ToggleSwitch to the menu activity's onToggleChanged, and passes
 * reset handling to SessionHelper with itself as the argument.
 */
package app.card.game;

import com.albevia.twentynine.MenuActivity;

public final class MusicToggleListener implements ToggleSwitch.Callback {
    public final MenuActivity host;

    public MusicToggleListener(MenuActivity activity) {
        this.host = activity;
    }

    @Override
    public void onReset() {
        SessionHelper.onReset(this);
    }

    @Override
    public final void onToggled(boolean enabled) {
        this.host.onToggleChanged(enabled);
    }
}
