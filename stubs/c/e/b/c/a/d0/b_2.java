// Stands in for the ad service's rewarded ad (RewardedAd), not rebuilt: loads at once; a is the
// holder through which it is shown.
package c.e.b.c.a.d0;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.e.b.c.a.e_2;
import c.e.b.c.i.a.bj;

public final class b_2 {
    public final bj a = new bj();
    private final String unitId;

    public b_2(Context context, String unitId) {
        this.unitId = unitId;
    }

    public boolean a() {
        return a.a.loaded;
    }

    public void b(e_2 request, d_2 callback) {
        a.a.loaded = true;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::b);
        }
    }
}
