/*
 * Runs the ads for an activity: a banner, one interstitial, and one rewarded ad that credits
 * coins. The interstitial, the rewarded ad and the display counter are static, so all instances
 * share them. Banner and interstitial work happens only when the loaded settings have adEnabled
 * equal to 1, while the rewarded path ignores that flag. Callers set callback before calling
 * showInterstitial. Each branch of that method then runs the callback through clearCallback,
 * either at once or, after a showing, from the close or error event.
 */
package app.card.game;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import c.e.b.c.a.d0.b_2;
import c.e.b.c.a.d0.c_2;
import c.e.b.c.a.e_2;
import c.e.b.c.a.k;
import c.e.b.c.i.a.bj;
import c.e.b.c.i.a.dj;

import com.albevia.twentynine.R;
import com.google.android.gms.ads.AdView;

public class RewardAdManager {
    public Activity activity;
    public GameSettings settings;
    public String adUnitId;
    public CompletionCallback callback;
    public static k interstitialAd;
    public static b_2 rewardedAd;
    /**
     * Starts at -2, so twelve calls to showInterstitial are needed before it first reaches 10.
     */
    public static int adCounter = -2;

    public interface CompletionCallback {
        void onFinished();
    }

    public RewardAdManager(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        settings = new GameSettings(activity);
        settings.loadSettings();
    }

    /**
     * The popup is offered only when rewardAmount is greater than the coin count loaded from
     * GameRound; otherwise a fresh rewarded ad is loaded with no listener. For example, with 300
     * coins a reward of 500 shows the popup, while a reward of 200 only starts the load.
     */
    public void showWatchAdPrompt(TextView textView, int rewardAmount, View anchor, String rewardText) {
        GameRound coinSystem = new GameRound(activity);
        coinSystem.load();
        if (rewardAmount > coinSystem.coins) {
            View popupView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.watch_ad, null);
            // false keeps the popup unfocusable.
            final PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popup.setAnimationStyle(R.style.popupanim5);
            popup.setClippingEnabled(false);
            popup.setOutsideTouchable(true);
            // Posted to the anchor so the popup is shown once the anchor is attached.
            anchor.post(() -> popup.showAtLocation(anchor, Gravity.CENTER, 0, 0));

            TextView closeBtn = (TextView) popupView.findViewById(R.id.watchadclose);
            closeBtn.setOnClickListener(new DismissPopupOnClick(popup));

            // A null rewardText leaves the layout's own description in place.
            if (rewardText != null) {
                TextView descText = (TextView) popupView.findViewById(R.id.watchaddesc);
                descText.setText(rewardText);
            }

            final TextView okBtn = (TextView) popupView.findViewById(R.id.watchadok);
            // With no rewarded ad, or one failing its a() check, the OK button is disabled and
            // shows LOADING until the load listener reports back. A failure turns it into RETRY,
            // which dismisses the popup and reruns this method with the same arguments. Success
            // turns it into WATCH AD.
            if (rewardedAd == null || !rewardedAd.a()) {
                okBtn.setClickable(false);
                okBtn.setText("LOADING...");
                loadRewardedAd(new c.e.b.c.a.d0.d_2() {

                    @Override
                    public void a(c.e.b.c.a.l error) {
                        okBtn.setClickable(true);
                        okBtn.setText("RETRY");
                        okBtn.setOnClickListener(v -> {
                            popup.dismiss();
                            showWatchAdPrompt(textView, rewardAmount, anchor, rewardText);
                        });
                    }

                    @Override
                    public void b() {
                        okBtn.setClickable(true);
                        okBtn.setText("WATCH AD");
                        okBtn.setOnClickListener(v -> {
                            popup.dismiss();
                            presentRewardedAd(rewardedAd, textView, rewardAmount, anchor, rewardText);
                        });
                    }
                });
            } else {
                okBtn.setClickable(true);
                okBtn.setText("WATCH AD");
                okBtn.setOnClickListener(v -> {
                    popup.dismiss();
                    presentRewardedAd(rewardedAd, textView, rewardAmount, anchor, rewardText);
                });
            }
        } else {
            loadRewardedAd(null);
        }
    }

    /**
     * Unlike loadRewardedAd, this keeps an existing ad that passes its a() check and replaces it
     * only otherwise, loading with a plain d_2 listener.
     */
    public void preloadRewarded() {
        if (rewardedAd == null || !rewardedAd.a()) {
            String adId = activity.getString(R.string.coinreward);
            b_2 ad = new b_2(activity, adId);
            ad.b(new e_2.a_2().a(), new c.e.b.c.a.d0.d_2());
            rewardedAd = ad;
        }
    }

    public void loadBanner(AdView adView) {
        if (settings.adEnabled == 1) {
            adView.a(new e_2.a_2().a());
        }
    }

    /**
     * Always replaces the shared rewarded ad, even one that already passes its check.
     */
    public final void loadRewardedAd(c.e.b.c.a.d0.d_2 listener) {
        String adId = activity.getString(R.string.coinreward);
        rewardedAd = new b_2(activity, adId);
        rewardedAd.b(new e_2.a_2().a(), listener);
    }

    public final void loadInterstitial() {
        if (settings.adEnabled == 1) {
            if (interstitialAd == null) {
                interstitialAd = new k(activity);
                interstitialAd.e(adUnitId);
            }
            interstitialAd.c(new e_2.a_2().a());
        }
    }

    public final void clearCallback() {
        // The field is cleared after the callback runs, so a second call does nothing until a new
        // callback is set.
        if (callback != null) {
            callback.onFinished();
            callback = null;
        }
    }

    /**
     * Attaches a coin-reward callback to the ad and hands the activity to the ad's holder. When
     * d() fires, coins are reloaded before the reward is added, so a reward of 50 on a stored 120
     * saves 170 and shows it in textView.
     */
    public final void presentRewardedAd(b_2 ad, final TextView textView,
                                        final int rewardAmount, final View anchor, final String rewardText) {
        c_2 rewardCallback = new c_2() {
            @Override
            public void d() {
                GameRound round = new GameRound(activity);
                round.load();
                round.coins += rewardAmount;
                round.save();
                textView.setText(Integer.toString(round.coins));
            }
        };
        bj adHolder = ad.a;
        try {
            adHolder.a.C3(new dj(rewardCallback));
            adHolder.a.u5(new c.e.b.c.f.b_2<>(activity));
        } catch (RemoteException e) {
            c.e.b.c.d.s.e_2.H2("#007 Could not call remote method.", e);
        }
    }

    /**
     * Branches are tried in order. An interstitial failing both a() and b() is reloaded. A missing
     * one is created and loaded. Below 10 the call just finishes. One passing a() is shown. Any
     * other state reloads unless b() holds. Every branch except showing runs the callback at once.
     */
    public void showInterstitial() {
        if (settings.adEnabled == 1) {
            // An interstitial is only shown once the counter has reached 10.
            ++adCounter;
            if (interstitialAd != null && !interstitialAd.a() && !interstitialAd.b()) {
                interstitialAd.c(new e_2.a_2().a());
                clearCallback();
            } else if (interstitialAd == null) {
                loadInterstitial();
                clearCallback();
            } else if (adCounter < 10) {
                clearCallback();
            } else if (interstitialAd.a()) {
                interstitialAd.g();
                activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

                // After a showing, the callback runs only from c(), which also starts loading the
                // next interstitial, or from p() on error.
                interstitialAd.d(new c.e.b.c.a.c_2() {

                    @Override
                    public void c() {
                        interstitialAd.c(new e_2.a_2().a());
                        clearCallback();
                    }

                    @Override
                    public void p(c.e.b.c.a.l error) {
                        clearCallback();
                    }

                    @Override
                    public void I() {
                        // Shown at 10, the counter drops to -1 here, so eleven more calls are
                        // needed before the next showing. If m() also fires, the counter ends at
                        // -16 and twenty-six calls are needed.
                        adCounter -= 11;
                    }

                    @Override
                    public void m() {
                        adCounter -= 15;
                    }

                    @Override
                    public void E() {
                    }

                    @Override
                    public void z() {
                    }

                    @Override
                    public void r() {
                    }

                });
            } else {
                if (!interstitialAd.b()) {
                    loadInterstitial();
                }
                clearCallback();
            }
        } else {
            // With ads disabled the callback still runs, so the caller's continuation goes ahead.
            clearCallback();
        }
    }

}
