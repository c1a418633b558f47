package app.card.game;

import com.albevia.twentynine.MenuActivity;
import com.albevia.twentynine.R;

/**
 * Brings the menu's music switch back to the saved sound setting.
 */
public final class SessionHelper {
    private SessionHelper() {
    }

    public static void onReset(MusicToggleListener listener) {
        MenuActivity host = listener.host;
        GameSettings saved = new GameSettings(host);
        saved.loadSettings();
        ToggleSwitch musicSwitch = host.findViewById(R.id.musicswitch);
        musicSwitch.setChecked(saved.sound == 1);
    }
}
