// Stands in for the ad service's interstitial (InterstitialAd), not rebuilt: loads at once,
// shows nothing and calls its listener's opened then closed, posted on the main looper.
package c.e.b.c.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class k {
    private String unitId;
    private boolean loaded;
    private c_2 listener;

    public k(Context context) {
    }

    public void e(String unitId) {
        this.unitId = unitId;
    }

    public void c(e_2 request) {
        loaded = true;
    }

    public boolean a() {
        return loaded;
    }

    public boolean b() {
        return false;
    }

    public void d(c_2 listener) {
        this.listener = listener;
    }

    public void g() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.m();
                listener.c();
            }
        });
    }
}
