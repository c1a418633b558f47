// Stands in for the task of the sign-in service (Task); completed when made, listeners run posted
// on the main looper.
package c.e.b.c.l;

import android.os.Handler;
import android.os.Looper;

public final class i {
    private final boolean success;

    public interface a {
        void a(i task);
    }

    public i(boolean success) {
        this.success = success;
    }

    public boolean m() {
        return success;
    }

    public i b(a listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
        return this;
    }
}
