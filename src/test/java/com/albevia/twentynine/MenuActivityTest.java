/*
 * Robolectric tests of MenuActivity's settings panel, shop, card animation, menu music and
 * navigation buttons. open() seeds the coin balance before the menu is built. saved() loads a
 * fresh GameSettings, so assertions check what was stored rather than in-memory fields. sounds()
 * gives every media source known info and records each MediaPlayer the menu creates, so a test can
 * inspect the click sound it triggered.
 */
package com.albevia.twentynine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.card.game.FriendInfo;
import app.card.game.GameSettings;
import app.card.game.ToggleSwitch;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the create listener in creation order and cleared before a tap, so that index 0 is
     * the player that tap created.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void sounds() {
        // Every media source reports a 60000 ms duration and no preparation delay, so the menu's
        // players can prepare and play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /**
     * Stores the coin balance in the statistics preferences before the menu is created and fully
     * set up, so the menu starts with that balance.
     */
    private ActivityController<MenuActivity> open(int coins) {
        app.getSharedPreferences(app.getString(R.string.statisticsdata), Context.MODE_PRIVATE).edit()
                .putInt("Coins", coins).commit();
        return Robolectric.buildActivity(MenuActivity.class).setup();
    }

    private static void tap(Activity activity, int id) {
        Touch.tap(activity, activity.findViewById(id));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds new settings from storage, so the values reflect what the menu saved rather than its
     * live objects.
     */
    private GameSettings saved() {
        GameSettings settings = new GameSettings(app);
        settings.loadSettings();
        return settings;
    }

    @Test
    public void settingsTapsChangeShowAndSaveAndPanelsToggle() {
        MenuActivity menu = open(0).get();
        tap(menu, R.id.settingsheader);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.settingspanel).getVisibility());
        assertEquals("Close", text(menu, R.id.settingshint));
        // One tap on each control moves it one step; the saved values and labels checked below are
        // the result.
        int[] controls = {R.id.graphicsvalue, R.id.soundvalue, R.id.singlehandvalue, R.id.speedvalue,
                R.id.difficultyvalue, R.id.remindervalue};
        for (int id : controls) {
            tap(menu, id);
        }
        // Closing the panel hides it with GONE, not INVISIBLE.
        tap(menu, R.id.settingsheader);
        assertEquals(View.GONE, menu.findViewById(R.id.settingspanel).getVisibility());

        GameSettings settings = saved();
        assertEquals(2, settings.graphics);
        assertEquals(0, settings.sound);
        assertEquals(0, settings.singleHand);
        assertEquals(1, settings.speed);
        assertEquals(0, settings.difficulty);
        assertFalse(settings.reminderSet);
        // Turning the reminder off disables the ShowNotification component in the package manager.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, ShowNotification.class)));
        // With sound at 0, the menu holds no music player.
        assertNull(menu.music);

        MenuActivity again = open(0).get();
        // Labels after a reload: graphics 2 reads "Medium", sound 0 and single hand 0 read "Off",
        // speed 1 reads "Fast", difficulty 0 reads "Beginner", and the reminder reads "Off".
        String[] shown = {"Medium", "Off", "Off", "Fast", "Beginner", "Off"};
        for (int i = 0; i < controls.length; i++) {
            assertEquals(shown[i], text(again, controls[i]));
        }
    }

    @Test
    public void shopBuysWithEnoughCoinsRefusesWithTooFewAndChooses() {
        MenuActivity menu = open(6600).get();
        tap(menu, R.id.shopheader);
        // Each pair is an item and the balance after buying it, starting from 6600. Deck 4 costs
        // 500, background 2 costs 5000 and avatar 5 costs 1000, and each purchase removes the
        // offer view.
        int[][] buys = {{R.id.shopdeck4, 6100}, {R.id.shopbg2, 1100}, {R.id.shopavatar5, 100}};
        for (int[] buy : buys) {
            tap(menu, buy[0]);
            tap(menu, R.id.offerbuy);
            assertEquals(Integer.toString(buy[1]), text(menu, R.id.textView90));
            assertNull(menu.findViewById(R.id.offer));
        }
        GameSettings settings = saved();
        assertTrue(settings.deck4Unlocked && settings.backGround2Unlocked && settings.avatar5Unlocked);
        // A bought deck and background also become the current ones.
        assertEquals(4, settings.deck);
        assertEquals(2, settings.backGround);

        // With 100 coins, deck 5 is refused with a toast and the balance and lock state stay
        // unchanged. Closing the offer removes it.
        tap(menu, R.id.shopdeck5);
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        tap(menu, R.id.offerbuy);
        assertEquals("Not enough coins!", ShadowToast.getTextOfLatestToast());
        assertEquals("100", text(menu, R.id.textView90));
        assertFalse(saved().deck5Unlocked);
        tap(menu, R.id.offerclose);
        assertNull(menu.findViewById(R.id.offer));
        // The other route to deck 5 is the popup's watchadok button; afterwards, buying unlocks it
        // and the balance stays at 100. The looper idles around the click let posted work finish.
        tap(menu, R.id.shopdeck5);
        ShadowLooper.idleMainLooper();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.watchadok).performClick();
        ShadowLooper.idleMainLooper();
        tap(menu, R.id.offerbuy);
        assertTrue(saved().deck5Unlocked);
        assertEquals("100", text(menu, R.id.textView90));

        // Tapping deck 1 stores it as the current deck.
        tap(menu, R.id.shopdeck1);
        assertEquals(1, saved().deck);
    }

    @Test
    public void fiveCardsFlyIntoSinglePlayerAndLeave() {
        // The menu is only created at first, so the five card views are looked up while they are
        // still in the layout; after start they are detached.
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).create();
        MenuActivity menu = controller.get();
        View[] cards = {menu.findViewById(R.id.menucard1), menu.findViewById(R.id.menucard2),
                menu.findViewById(R.id.menucard3), menu.findViewById(R.id.menucard4), menu.findViewById(R.id.menucard5)};
        controller.start().resume().visible();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        float target = menu.findViewById(R.id.singleplayer).getX();
        // A positive X shows that layout has run, which makes the position check below meaningful.
        assertTrue(target > 0);
        for (View card : cards) {
            assertNull(card.getParent());
            assertEquals(View.VISIBLE, card.getVisibility());
            // After one second, each card has left its parent, stays visible and sits within half
            // a pixel of the single-player button's X.
            assertEquals(target, card.getX(), 0.5f);
        }
        assertNotNull(menu.findViewById(R.id.cardorigin));
    }

    @Test
    public void musicSwitchAndSoundControlShareOneSetting() {
        ActivityController<MenuActivity> controller = open(0);
        MenuActivity menu = controller.get();
        ToggleSwitch musicSwitch = menu.findViewById(R.id.musicswitch);
        // With default settings, the switch starts on and music plays.
        assertTrue(musicSwitch.isChecked() && menu.music.isPlaying());

        // The switch and the sound control write the same Sound setting: turning the switch off
        // stores 0, relabels the control "Off" and drops the player.
        tap(menu, R.id.musicswitch);
        assertEquals(0, saved().sound);
        assertEquals("Off", text(menu, R.id.soundvalue));
        assertNull(menu.music);

        tap(menu, R.id.settingsheader);
        // Stepping the sound control from 0 stores 1 and turns the switch and the music back on.
        tap(menu, R.id.soundvalue);
        assertTrue(musicSwitch.isChecked() && menu.music.isPlaying());
        assertEquals(1, saved().sound);

        // Resuming rereads Sound from storage, so a change made outside the menu turns the switch
        // and the music off.
        app.getSharedPreferences(app.getString(R.string.settingsdata), Context.MODE_PRIVATE).edit()
                .putInt("Sound", 0).commit();
        controller.pause().resume();
        assertFalse(musicSwitch.isChecked());
        assertNull(menu.music);
    }

    @Test
    public void buttonsClickAndOpenEveryScreen() {
        MenuActivity menu = open(0).get();
        ShadowActivity shadow = shadowOf(menu);
        // Players created during setup are dropped, so players.get(0) is the click sound made by
        // the next tap.
        players.clear();
        tap(menu, R.id.singleplayer);
        assertEquals(GameActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        ShadowMediaPlayer click = shadowOf(players.get(0));
        assertEquals(R.raw.click, click.getSourceResId());
        // When the click finishes, its player is released and ends in the END state.
        click.invokeCompletionListener();
        assertEquals(ShadowMediaPlayer.State.END, click.getState());

        tap(menu, R.id.tutorial);
        assertEquals(TableActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        tap(menu, R.id.online);
        // Online play first asks SignInActivity for a result, using request code 1.
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        assertEquals(1, signIn.requestCode);
        assertEquals(SignInActivity.class.getName(), signIn.intent.getComponent().getClassName());
        // A successful result forwards its USER extra to LobbyActivity.
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("USER", new FriendInfo("Ann")));
        Intent lobby = shadow.getNextStartedActivity();
        assertEquals(LobbyActivity.class.getName(), lobby.getComponent().getClassName());
        assertEquals("Ann", ((FriendInfo) lobby.getSerializableExtra("USER")).name);

        // A cancelled result shows its RESULT text as a toast.
        shadow.receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent().putExtra("RESULT", "SIGN IN FAILED"));
        assertEquals("SIGN IN FAILED", ShadowToast.getTextOfLatestToast());
    }
}
