// Stands in for the compat notification manager (NotificationManagerCompat) and its side channel;
// posts through the framework notification manager.
package b.i.e;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class k {
    public static final Object f = new Object();
    public static c_2 g;

    public final Context a_6;
    public final NotificationManager b_4;

    public k(Context context) {
        this.a_6 = context;
        this.b_4 = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static class a_2 {
        final String pkg;
        final int id;
        final String tag;
        final Notification notification;

        public a_2(String pkg, int id, String tag, Notification notification) {
            this.pkg = pkg;
            this.id = id;
            this.tag = tag;
            this.notification = notification;
        }
    }

    public static class c_2 {
        public final Handler e;

        public c_2(Context context) {
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Unlike the compat side channel, which binds listener services on its own worker
            // thread, this handler hands each task straight to the framework manager on the main
            // looper. pkg goes unread.
            e = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message message) {
                    a_2 task = (a_2) message.obj;
                    manager.notify(task.tag, task.id, task.notification);
                }
            };
        }
    }
}
