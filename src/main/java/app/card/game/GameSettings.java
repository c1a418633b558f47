/*
 * Holds the player's game options as public fields with built-in defaults and moves them to and
 * from a private SharedPreferences file named by a string resource. loadSettings must run before
 * the fields reflect stored values; on a first run it writes the defaults instead of reading.
 * Callers change the fields directly, and saveSettings then writes all option and unlock fields
 * back through an asynchronous apply.
 */
package app.card.game;

import android.content.Context;
import android.content.SharedPreferences;

import com.albevia.twentynine.R;

/**
 * This class encapsulates the game data which includes:
 * difficulty, speed, single or double hand play, sound, ads, deck, card back,
 * background, avatars, graphics and the unlocked decks, background and avatars.
 * The values are loaded from and saved to SharedPreferences.
 */

public class GameSettings {
    /**
     * Used only to reach the application's SharedPreferences and the resource that names the
     * preferences file.
     */
    public Context context;
    /**
     * These defaults are what a first run stores and what reads fall back to; for example, avatar1
     * to avatar3 start as 1, 2 and 3.
     */
    public int difficulty=1,singleHand=1,sound=1,speed=0,deck=1,cardBack=1,backGround=1,avatar1=1,avatar2=2,avatar3=3;
    public int adEnabled=1,graphics=1;
    public boolean deck4Unlocked=false,deck5Unlocked=false,deck6Unlocked=false,backGround2Unlocked=false,reminderSet=true;
    public boolean avatar5Unlocked=false,avatar6Unlocked=false,avatar7Unlocked=false,avatar8Unlocked=false,avatar9Unlocked=false,avatar10Unlocked=false;


    public GameSettings(Context context){
        this.context=context;
    }

    public void loadSettings(){
        SharedPreferences sh = context.getApplicationContext().getSharedPreferences(context.getString(R.string.settingsdata),
                Context.MODE_PRIVATE);
        // The Initialized key shows that defaults were stored once. saveSettings also sets it, so
        // any saved file is treated as initialized.
        boolean init=sh.contains("Initialized");
        if(!init){
            // First run: store the default values
            SharedPreferences.Editor shEdit = sh.edit();
            shEdit.putBoolean("Initialized", true);
            shEdit.putInt("Difficulty",difficulty);
            shEdit.putInt("Speed1", speed);
            shEdit.putInt("SingleHand",singleHand);
            shEdit.putInt("Sound", sound);
            shEdit.putInt("Ad", adEnabled);
            shEdit.putInt("Deck", deck);
            shEdit.putInt("CardBack", 1);
            shEdit.putInt("BackGround", 1);
            shEdit.putBoolean("ReminderSet",reminderSet);

            shEdit.putInt("Avatar1", avatar1);
            shEdit.putInt("Avatar2", avatar2);
            shEdit.putInt("Avatar3", avatar3);
            shEdit.putInt("Graphics", graphics);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a later read in this process sees these values.
            shEdit.apply();
        }else {
            // Each read falls back to the current field value when its key is absent, or to false
            // for the unlock flags, which the first-run branch never writes.
            difficulty = sh.getInt("Difficulty",difficulty);
            sound = sh.getInt("Sound",sound );
            singleHand = sh.getInt("SingleHand",singleHand );
            adEnabled = sh.getInt("Ad",adEnabled );
            speed = sh.getInt("Speed1",speed );
            deck = sh.getInt("Deck",deck );
            cardBack = sh.getInt("CardBack",cardBack);
            backGround = sh.getInt("BackGround",1);
            reminderSet = sh.getBoolean("ReminderSet", reminderSet);
            deck4Unlocked=sh.getBoolean("Deck4Unlocked",false);
            deck5Unlocked=sh.getBoolean("Deck5Unlocked",false);
            deck6Unlocked=sh.getBoolean("Deck6Unlocked",false);
            backGround2Unlocked=sh.getBoolean("BackGround2Unlocked",false);

            avatar5Unlocked = sh.getBoolean("Avatar5Unlocked", false);
            avatar6Unlocked = sh.getBoolean("Avatar6Unlocked", false);
            avatar7Unlocked = sh.getBoolean("Avatar7Unlocked", false);
            avatar8Unlocked = sh.getBoolean("Avatar8Unlocked", false);
            avatar9Unlocked = sh.getBoolean("Avatar9Unlocked", false);
            avatar10Unlocked = sh.getBoolean("Avatar10Unlocked", false);

            avatar1 = sh.getInt("Avatar1", avatar1);
            avatar2 = sh.getInt("Avatar2", avatar2);
            avatar3 = sh.getInt("Avatar3", avatar3);
            graphics = sh.getInt("Graphic", graphics);
        }
    }

    /**
     * Every key is rewritten each time, so unchanged fields are stored again with their current
     * values; apply returns before the disk write finishes.
     */
    public void saveSettings(){
        SharedPreferences sh = context.getApplicationContext().getSharedPreferences(context.getString(R.string.settingsdata),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor shEdit = sh.edit();
        shEdit.putBoolean("Initialized", true);
        shEdit.putInt("Difficulty",difficulty);
        shEdit.putInt("Speed1", speed);
        shEdit.putInt("SingleHand",singleHand);
        shEdit.putInt("Sound", sound);
        shEdit.putInt("Ad", adEnabled);
        shEdit.putInt("Deck", deck);
        shEdit.putInt("CardBack", cardBack);
        shEdit.putInt("BackGround", backGround);
        shEdit.putBoolean("ReminderSet",reminderSet);
        shEdit.putBoolean("Deck4Unlocked",deck4Unlocked);
        shEdit.putBoolean("Deck5Unlocked",deck5Unlocked);
        shEdit.putBoolean("Deck6Unlocked",deck6Unlocked);
        shEdit.putBoolean("BackGround2Unlocked",backGround2Unlocked);

        shEdit.putBoolean("Avatar5Unlocked", avatar5Unlocked);
        shEdit.putBoolean("Avatar6Unlocked", avatar6Unlocked);
        shEdit.putBoolean("Avatar7Unlocked", avatar7Unlocked);
        shEdit.putBoolean("Avatar8Unlocked", avatar8Unlocked);
        shEdit.putBoolean("Avatar9Unlocked", avatar9Unlocked);
        shEdit.putBoolean("Avatar10Unlocked", avatar10Unlocked);

        shEdit.putInt("Avatar1", avatar1);
        shEdit.putInt("Avatar2", avatar2);
        shEdit.putInt("Avatar3", avatar3);
        shEdit.putInt("Graphic", graphics);
        shEdit.apply();
    }
}
