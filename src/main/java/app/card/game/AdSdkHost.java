package app.card.game;

import android.app.Activity;

import c.a.a.a.c;
import c.a.a.a.g_2;

import java.util.List;

/**
 * The store helper for the purchase that removes ads: it launches the purchase, and a paid one
 * turns ads off (GameSettings.adEnabled = 0). The outcome goes to the Callback.
 */
public class AdSdkHost {
    public static final String SKU = "remove_ads";
    public final Activity activity;
    public final Callback callback;
    public final c billingClient;

    public interface Callback {
        void onResult(boolean success);
    }

    public AdSdkHost(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
        billingClient = new c(activity, new CommandForwarder(this));
    }

    public void launchPurchase() {
        billingClient.b(activity, SKU);
    }

    public void handleUpdate(g_2 result, List purchases) {
        if (result.a == 0 && purchases != null && !purchases.isEmpty()) {
            GameSettings settings = new GameSettings(activity);
            settings.loadSettings();
            settings.adEnabled = 0;
            settings.saveSettings();
            callback.onResult(true);
        } else {
            callback.onResult(false);
        }
    }
}
