// Stand-in for the shrunk Play services helpers (shrunk name e_2): the transaction abort result
// and an error log.
package c.e.b.c.d.s;

import android.util.Log;

import c.e.d.m.u;

public final class e_2 {
    private e_2() {
    }

    /** The transaction result that aborts: nothing is written and the handler reports not committed. */
    public static u c() {
        return new u(false, null, null);
    }

    public static void H2(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
