/*
 * Drives the main menu. Each resume reloads coins and settings from storage, repaints every label
 * and shop item, and starts the looping music when sound is on. All buttons, shop items and
 * settings controls share one MenuClickHandler: settings controls run a short press animation
 * whose listener changes the setting, and the animation's end saves it. Shop taps either select an
 * unlocked item, or show an offer whose buy button hands the purchase to a listener. The online
 * button goes through sign-in and comes back through onActivityResult.
 */
package com.albevia.twentynine;

import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.card.game.CardFlyAnimation;
import app.card.game.CoinPurchaseListener;
import app.card.game.DifficultyListener;
import app.card.game.DifficultyToggleAnimator;
import app.card.game.GameRound;
import app.card.game.GameSettings;
import app.card.game.MediaReleaser;
import app.card.game.ModeToggleListener;
import app.card.game.MusicToggleListener;
import app.card.game.NotificationToggleListener;
import app.card.game.OnOffToggleListener;
import app.card.game.PremiumCoinListener;
import app.card.game.RemoveViewOnClick;
import app.card.game.RewardAdManager;
import app.card.game.SpeedListener;
import app.card.game.SpendCoinsClickListener;
import app.card.game.SpendCoinsClickListener2;
import app.card.game.ToggleClickListener;
import app.card.game.ToggleSwitch;

/**
 * The main menu: coins, settings, the shop, the menu music and the way to every screen.
 */
public class MenuActivity extends b.b.k.h {
    /**
     * Used both for the offer text and for the amount buyAvatar takes, so the two always agree.
     */
    static final int AVATAR_PRICE = 1000;
    /**
     * Index i holds deck i + 1; settings.deck and deckUnlocks use the same 1-based order.
     */
    static final int[] DECKS = {R.id.shopdeck1, R.id.shopdeck2, R.id.shopdeck3, R.id.shopdeck4,
            R.id.shopdeck5, R.id.shopdeck6};
    static final int[] BACKGROUNDS = {R.id.shopbg1, R.id.shopbg2};
    /**
     * The shop starts at avatar 5: index i here is avatar i + 5 in buyAvatar.
     */
    static final int[] AVATARS = {R.id.shopavatar5, R.id.shopavatar6, R.id.shopavatar7,
            R.id.shopavatar8, R.id.shopavatar9, R.id.shopavatar10};
    static final int[] BUTTONS = {R.id.singleplayer, R.id.tutorial, R.id.online, R.id.graphicsvalue,
            R.id.soundvalue, R.id.singlehandvalue, R.id.speedvalue, R.id.difficultyvalue, R.id.remindervalue};

    public GameRound round;
    public GameSettings settings;
    /**
     * Null whenever no music is playing; startSound and stopSound keep to this, so neither runs
     * twice.
     */
    MediaPlayer music;
    ToggleSwitch musicSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        round = new GameRound(this);
        settings = new GameSettings(this);
        MenuClickHandler handler = new MenuClickHandler(this);
        // Every id in these four arrays must exist in activity_menu, or findViewById returns null
        // and setting the listener throws.
        for (int[] ids : new int[][]{BUTTONS, DECKS, BACKGROUNDS, AVATARS}) {
            for (int id : ids) {
                findViewById(id).setOnClickListener(handler);
            }
        }
        findViewById(R.id.settingsheader).setOnClickListener(new ToggleClickListener(handler,
                findViewById(R.id.settingspanel), findViewById(R.id.settingsheader),
                findViewById(R.id.settingsicon), findViewById(R.id.settingstitle), findViewById(R.id.settingshint)));
        findViewById(R.id.shopheader).setOnClickListener(new ToggleClickListener(handler,
                findViewById(R.id.shoppanel), findViewById(R.id.shopheader),
                findViewById(R.id.shopicon), findViewById(R.id.shoptitle), findViewById(R.id.shophint)));
        musicSwitch = findViewById(R.id.musicswitch);
        musicSwitch.setCallback(new MusicToggleListener(this));
        // Loaded now so a rewarded ad can be ready by the time a shop offer asks for it.
        new RewardAdManager(this, getString(R.string.coinreward)).preloadRewarded();

        ConstraintLayout root = findViewById(R.id.menuroot);
        // Posted to the root view, so the animation runs only after onCreate has returned and the
        // views are attached.
        root.post(new CardFlyAnimation(this, findViewById(R.id.menucard1), findViewById(R.id.cardorigin),
                findViewById(R.id.menucard2), findViewById(R.id.menucard3), findViewById(R.id.menucard4),
                findViewById(R.id.menucard5), root));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume, so coins and settings saved elsewhere while the menu was hidden
        // show up here.
        round.load();
        settings.loadSettings();
        refreshCoins();
        refreshMenu();
        musicSwitch.reset();
        if (settings.sound == 1) {
            startSound();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is released on pause; onResume starts a new one if sound is still on.
        stopSound();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the sign-in launch in MenuClickHandler; on success the signed-in
        // user is passed on to the lobby, otherwise the returned "RESULT" text is shown.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                startActivity(new Intent(this, LobbyActivity.class).putExtra("USER", data.getSerializableExtra("USER")));
            } else {
                Toast.makeText(this, data.getStringExtra("RESULT"), Toast.LENGTH_LONG).show();
            }
        }
    }

    public void refreshCoins() {
        ((TextView) findViewById(R.id.textView90)).setText(Integer.toString(round.coins));
    }

    /** Shows the settings' values, which shop items are unlocked and which deck and background are chosen. */
    public void refreshMenu() {
        // Graphics 2 is Medium and 3 is Low, anything else High; speed 1 is Fast and 2 Very Fast,
        // anything else Normal.
        label(R.id.graphicsvalue, settings.graphics == 2 ? "Medium" : settings.graphics == 3 ? "Low" : "High");
        label(R.id.soundvalue, settings.sound == 1 ? "On" : "Off");
        label(R.id.singlehandvalue, settings.singleHand == 1 ? "On" : "Off");
        label(R.id.speedvalue, settings.speed == 1 ? "Fast" : settings.speed == 2 ? "Very Fast" : "Normal");
        label(R.id.difficultyvalue, settings.difficulty == 1 ? "Regular" : "Beginner");
        label(R.id.remindervalue, settings.reminderSet ? "On" : "Off");
        // chosen is 1-based; avatars pass 0, so no avatar is ever highlighted.
        showItems(DECKS, deckUnlocks(), settings.deck);
        // Background 1 is always unlocked; only background 2 has a flag.
        showItems(BACKGROUNDS, new boolean[]{true, settings.backGround2Unlocked}, settings.backGround);
        showItems(AVATARS, avatarUnlocks(), 0);
    }

    public void stopSound() {
        if (music != null) {
            music.release();
            music = null;
        }
    }

    public void startSound() {
        if (music == null) {
            music = MediaPlayer.create(this, R.raw.click);
            // create() answers null when the sound cannot be prepared.
            if (music != null) {
                music.setLooping(true);
                music.start();
            }
        }
    }

    /** The music switch was turned: this is the one sound setting the sound control also shows. */
    public void onToggleChanged(boolean enabled) {
        // Stored as 1 or 0 to match the settings.sound == 1 checks in onResume and playClick.
        settings.sound = enabled ? 1 : 0;
        settings.saveSettings();
        label(R.id.soundvalue, enabled ? "On" : "Off");
        if (enabled) {
            startSound();
        } else {
            stopSound();
        }
    }

    void playClick() {
        if (settings.sound == 1) {
            // Each click gets its own short-lived player, so fast taps can overlap without cutting
            // each other off.
            MediaPlayer player = MediaPlayer.create(this, R.raw.click);
            if (player != null) {
                player.setOnCompletionListener(new MediaReleaser(player));
                player.start();
            }
        }
    }

    boolean[] deckUnlocks() {
        // The first three decks are free; only decks 4 to 6 have unlock flags.
        return new boolean[]{true, true, true, settings.deck4Unlocked, settings.deck5Unlocked, settings.deck6Unlocked};
    }

    boolean[] avatarUnlocks() {
        return new boolean[]{settings.avatar5Unlocked, settings.avatar6Unlocked, settings.avatar7Unlocked,
                settings.avatar8Unlocked, settings.avatar9Unlocked, settings.avatar10Unlocked};
    }

    private void label(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    private void showItems(int[] ids, boolean[] unlocked, int chosen) {
        for (int i = 0; i < ids.length; i++) {
            View item = findViewById(ids[i]);
            // Locked items stay visible but are dimmed to 35% opacity.
            item.setAlpha(unlocked[i] ? 1f : 0.35f);
            // chosen is 1-based, so for example settings.deck 2 highlights ids[1]; colour 0 is
            // transparent and clears any earlier highlight.
            item.setBackgroundColor(i + 1 == chosen ? 0xFFFBBF24 : 0);
        }
    }

    /**
     * Linear search; -1 means the id is not in the array, which is how onClick tells the shop
     * groups apart.
     */
    static int indexOf(int[] ids, int id) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Handles the menu's taps: the way on, the settings controls (a short press whose end
     * listener changes the setting, which is then saved), the sections and the shop.
     */
    public static class MenuClickHandler implements View.OnClickListener {
        public final MenuActivity menu;

        public MenuClickHandler(MenuActivity menu) {
            this.menu = menu;
        }

        @Override
        public void onClick(View v) {
            // The click sound plays before any action, including the shop and navigation taps.
            menu.playClick();
            int id = v.getId();
            GameSettings settings = menu.settings;
            if (id == R.id.singleplayer) {
                menu.startActivity(new Intent(menu, GameActivity.class));
            } else if (id == R.id.tutorial) {
                menu.startActivity(new Intent(menu, TableActivity.class));
            } else if (id == R.id.online) {
                menu.startActivityForResult(new Intent(menu, SignInActivity.class), 1);
            } else if (id == R.id.graphicsvalue) {
                // The setting itself changes in the listener when the press animation ends; see
                // press for the save.
                press(v, new DifficultyListener(this, v));
            } else if (id == R.id.soundvalue) {
                press(v, new ModeToggleListener(this, v));
            } else if (id == R.id.singlehandvalue) {
                press(v, new OnOffToggleListener(this, v));
            } else if (id == R.id.speedvalue) {
                press(v, new SpeedListener(this, v));
            } else if (id == R.id.difficultyvalue) {
                press(v, new DifficultyToggleAnimator(this, v));
            } else if (id == R.id.remindervalue) {
                press(v, new NotificationToggleListener(this, v));
            } else if (indexOf(DECKS, id) >= 0) {
                // Tapping shopdeck4 gives index 3 and so deck 4: it costs 500 coins and buys
                // through CoinPurchaseListener. Deck 5 buys through PremiumCoinListener and decks
                // 1 to 3 and 6 through SpendCoinsClickListener2, each at 5000.
                int deck = indexOf(DECKS, id) + 1;
                View.OnClickListener buy = deck == 4 ? new CoinPurchaseListener(this, v)
                        : deck == 5 ? new PremiumCoinListener(this, v) : new SpendCoinsClickListener2(this, v);
                // The choose lambda runs only if the deck is already unlocked; a locked deck gets
                // an offer instead.
                shopItem(v, menu.deckUnlocks()[deck - 1], deck == 4 ? 500 : 5000, buy, () -> settings.deck = deck);
            } else if (indexOf(BACKGROUNDS, id) >= 0) {
                int background = indexOf(BACKGROUNDS, id) + 1;
                // Background 1 is free, so only background 2 can lead to an offer.
                shopItem(v, background == 1 || settings.backGround2Unlocked, 5000,
                        new SpendCoinsClickListener(this, v), () -> settings.backGround = background);
            } else {
                // Any id not matched above is taken to be an avatar; index 0 is avatar 5. Nothing
                // is stored when an unlocked avatar is chosen, so choose is empty.
                int avatar = indexOf(AVATARS, id);
                shopItem(v, menu.avatarUnlocks()[avatar], AVATAR_PRICE, b -> buyAvatar(avatar + 5, v), () -> { });
            }
        }

        public void toggleSection(View panel, ConstraintLayout layout, ImageView icon, TextView labelOne,
                                  TextView labelTwo, View clicked) {
            menu.playClick();
            // The new state is the opposite of the panel's current visibility, so each tap toggles
            // the section.
            boolean open = panel.getVisibility() != View.VISIBLE;
            panel.setVisibility(open ? View.VISIBLE : View.GONE);
            layout.setBackgroundColor(open ? 0xFF374151 : 0xFF1F2937);
            icon.setRotation(open ? 180 : 0);
            labelOne.setTextColor(open ? 0xFFFBBF24 : 0xFFF3F4F6);
            labelTwo.setText(open ? "Close" : "Open");
        }

        private void press(View v, AnimatorListenerAdapter listener) {
            // Only the end action saves; it runs after the listener's onAnimationEnd has changed
            // the setting, so the saved value is the new one.
            v.animate().scaleX(0.85f).scaleY(0.85f).setDuration(100).setListener(listener)
                    .withEndAction(() -> {
                        menu.settings.saveSettings();
                        menu.musicSwitch.reset();
                    });
        }

        private void shopItem(View item, boolean unlocked, int price, View.OnClickListener buy, Runnable choose) {
            ConstraintLayout root = menu.findViewById(R.id.menuroot);
            // Any earlier offer is removed first, so at most one offer is ever on screen.
            root.removeView(root.findViewById(R.id.offer));
            if (unlocked) {
                choose.run();
                menu.settings.saveSettings();
                menu.refreshMenu();
                return;
            }
            // Inflated with attachToRoot false so its layout params come from root; it is added
            // explicitly below.
            ConstraintLayout offer = (ConstraintLayout) LayoutInflater.from(menu).inflate(R.layout.menu_offer, root, false);
            ((ImageView) offer.findViewById(R.id.offerimage)).setImageDrawable(((ImageView) item).getDrawable());
            ((TextView) offer.findViewById(R.id.offertext)).setText("Unlock for " + price + " coins");
            offer.findViewById(R.id.offerbuy).setOnClickListener(b -> {
                menu.playClick();
                // Coins that a watched ad credited are read before the price is taken.
                menu.round.load();
                // The deduction and unlock happen in buy, not here.
                buy.onClick(b);
            });
            // Closing removes only this offer view; nothing is bought.
            offer.findViewById(R.id.offerclose).setOnClickListener(new RemoveViewOnClick(root, offer));
            root.addView(offer);
            // The watch-ad prompt is shown with each offer, with the item's price and the coin
            // counter it updates.
            new RewardAdManager(menu, menu.getString(R.string.coinreward)).showWatchAdPrompt(
                    menu.findViewById(R.id.textView90), price, root, "Watch an ad to earn coins for this item.");
        }

        /** Unlocks an avatar the way the deck listeners unlock a deck. */
        private void buyAvatar(int avatar, View item) {
            // With 1200 coins the purchase leaves 200; with 999 the check fails and only the toast
            // shows.
            if (menu.round.coins - AVATAR_PRICE >= 0) {
                menu.round.coins -= AVATAR_PRICE;
                // Coins are saved before the unlock flag, each through its own save.
                menu.round.save();
                menu.refreshCoins();
                GameSettings s = menu.settings;
                // Each flag is ORed, so earlier unlocks stay set and only the bought avatar's flag
                // changes.
                s.avatar5Unlocked |= avatar == 5;
                s.avatar6Unlocked |= avatar == 6;
                s.avatar7Unlocked |= avatar == 7;
                s.avatar8Unlocked |= avatar == 8;
                s.avatar9Unlocked |= avatar == 9;
                s.avatar10Unlocked |= avatar == 10;
                s.saveSettings();
                menu.refreshMenu();
                // Clicks the item again: it is now unlocked, so shopItem removes the offer and
                // refreshes the menu instead of showing a new one.
                item.performClick();
            } else {
                Toast.makeText(menu.getApplicationContext(), "Not enough coins!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
