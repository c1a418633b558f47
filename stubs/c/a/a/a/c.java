// Stands in for the store billing client (BillingClient), not rebuilt: answers unpaid; only a
// test's own setTestPurchase call delivers a purchase.
package c.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class c {
    private static final Set<c> CLIENTS = Collections.newSetFromMap(new WeakHashMap<>());

    private final m listener;

    public c(Context context, m listener) {
        this.listener = listener;
        synchronized (CLIENTS) {
            CLIENTS.add(this);
        }
    }

    /**
     * No purchase flow is shown: every launch answers the listener with code 1, user cancelled,
     * and an empty list. Activity and sku are ignored.
     */
    public void b(Activity activity, String sku) {
        post(new g_2(1), new ArrayList<>());
    }

    public static void setTestPurchase(String sku) {
        j purchase = new j(sku);
        List<c> clients;
        synchronized (CLIENTS) {
            clients = new ArrayList<>(CLIENTS);
        }
        for (c client : clients) {
            client.post(new g_2(0), new ArrayList<>(Collections.singletonList(purchase)));
        }
    }

    private void post(g_2 result, List<j> purchases) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(result, purchases));
    }
}
