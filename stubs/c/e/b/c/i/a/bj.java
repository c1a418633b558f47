// Stands in for the rewarded ad's holder of its ad service; a shows the ad: shows nothing and
// calls the callback's opened, reward earned and closed, posted on the main looper.
package c.e.b.c.i.a;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import c.e.b.c.f.b_2;

public final class bj {
    public final Remote a = new Remote();

    public static final class Remote {
        public boolean loaded;
        private dj callback;

        public void C3(dj callback) throws RemoteException {
            this.callback = callback;
        }

        public void u5(b_2<?> activity) throws RemoteException {
            loaded = false;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) {
                    callback.a.c();
                    callback.a.d();
                    callback.a.b();
                }
            });
        }
    }
}
