/*
 * Checks RewardAdManager and AdSdkHost under Robolectric: when an interstitial is shown or
 * skipped, whether a banner loads, how a watched rewarded ad credits coins, and how a purchase
 * turns ads off. Each test works on a fresh Activity and a manager whose callback adds one to
 * finished, so the tests can count completions. The ad setting lives in saved GameSettings, and
 * the test that turns it off builds its manager afterwards.
 */
package app.card.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albevia.twentynine.R;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import c.e.b.c.a.e_2;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Activity activity;
    private RewardAdManager manager;
    /**
     * Counts callback runs across one test; every callback set here adds one.
     */
    private int finished;

    @Before
    public void setUp() {
        // Static fields keep their values from one test into the next, so the counter and both ad
        // slots are reset first; the counter starts at -2.
        RewardAdManager.adCounter = -2;
        RewardAdManager.interstitialAd = null;
        RewardAdManager.rewardedAd = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = newManager();
    }

    private RewardAdManager newManager() {
        RewardAdManager m = new RewardAdManager(activity, "unit");
        m.callback = () -> finished++;
        return m;
    }

    private void adsOff() {
        GameSettings settings = new GameSettings(activity);
        // Loading first keeps the other saved settings, so only adEnabled changes when they are
        // written back.
        settings.loadSettings();
        settings.adEnabled = 0;
        settings.saveSettings();
    }

    @Test
    public void interstitialShowsFrom10AndFinishesOnce() {
        manager.showInterstitial();
        assertEquals(1, finished);
        assertTrue(RewardAdManager.interstitialAd.a());

        // Traced: from -2 the first call finishes at once; with the counter at 8 the next call
        // also finishes at once; the call after that holds the callback until the looper runs, and
        // then the counter reads -5.
        RewardAdManager.adCounter = 8;
        manager.callback = () -> finished++;
        manager.showInterstitial();
        assertEquals(2, finished);
        assertTrue(RewardAdManager.interstitialAd.a());

        manager.callback = () -> finished++;
        manager.showInterstitial();
        assertEquals(2, finished);
        assertFalse(RewardAdManager.interstitialAd.a());
        ShadowLooper.idleMainLooper();
        assertEquals(3, finished);
        assertEquals(-5, RewardAdManager.adCounter);
        assertTrue(RewardAdManager.interstitialAd.a());
        // No new callback was set after the last one ran, so this call must leave finished at 3.
        manager.showInterstitial();
        assertEquals(3, finished);
    }

    @Test
    public void adsOffLoadNothingButFinish() {
        adsOff();
        // The manager is rebuilt after the setting changes; the one from setUp was made while ads
        // were on.
        manager = newManager();
        manager.showInterstitial();
        assertEquals(1, finished);
        assertNull(RewardAdManager.interstitialAd);
        int[] loads = new int[1];
        // The anonymous AdView counts calls to its overridden a(e_2), so the assertion shows
        // whether loadBanner reached it.
        manager.loadBanner(new AdView(activity) {
            @Override
            public void a(e_2 request) {
                loads[0]++;
            }
        });
        assertEquals(0, loads[0]);
    }

    @Test
    public void bannerLoadsWhileAdsOn() {
        int[] loads = new int[1];
        manager.loadBanner(new AdView(activity) {
            @Override
            public void a(e_2 request) {
                loads[0]++;
            }
        });
        assertEquals(1, loads[0]);
    }

    @Test
    public void watchAdCreditsReward() {
        LinearLayout root = new LinearLayout(activity);
        TextView coins = new TextView(activity);
        root.addView(coins);
        activity.setContentView(root);
        // 30 coins are saved first so the reward can be traced: 30 + 100 = 130, both on screen and
        // in the reloaded GameRound.
        GameRound round = new GameRound(activity);
        round.coins = 30;
        round.save();
        ShadowLooper.idleMainLooper();

        manager.showWatchAdPrompt(coins, 100, root, "Watch an ad for 100 coins");
        // Running one posted task shows the popup; its button reads LOADING... until the looper is
        // idled further.
        shadowOf(Looper.getMainLooper()).runOneTask();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView ok = popup.getContentView().findViewById(R.id.watchadok);
        assertEquals("LOADING...", ok.getText().toString());
        ShadowLooper.idleMainLooper();
        assertEquals("WATCH AD", ok.getText().toString());

        // The click closes the popup at once, but the coin total only changes after the looper
        // runs.
        ok.performClick();
        assertFalse(popup.isShowing());
        ShadowLooper.idleMainLooper();
        assertEquals("130", coins.getText().toString());
        round.load();
        assertEquals(130, round.coins);
    }

    @Test
    public void purchaseTurnsAdsOffOnlyWhenPaid() {
        List<Boolean> results = new ArrayList<>();
        // Each result handed to the callback is recorded; the expected list is false for the
        // unpaid attempt, then true once a test purchase of SKU is set.
        AdSdkHost host = new AdSdkHost(activity, results::add);
        host.launchPurchase();
        ShadowLooper.idleMainLooper();
        GameSettings settings = new GameSettings(activity);
        settings.loadSettings();
        // With no completed purchase adEnabled stays 1.
        assertEquals(1, settings.adEnabled);

        c.a.a.a.c.setTestPurchase(AdSdkHost.SKU);
        ShadowLooper.idleMainLooper();
        settings.loadSettings();
        assertEquals(0, settings.adEnabled);
        assertEquals(List.of(false, true), results);
    }
}
