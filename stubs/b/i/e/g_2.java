// Stands in for the compat notification builder (NotificationCompat.Builder); builds with the
// framework builder on its channel.
package b.i.e;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class g_2 {
    public Context a;
    public Notification u = new Notification();
    public Bitmap g;
    public String l;
    public int h;
    public PendingIntent f;
    private final String channelId;
    private CharSequence title;
    private CharSequence text;
    private boolean autoCancel;

    public g_2(Context context, String channelId) {
        this.a = context;
        this.channelId = channelId;
    }

    public g_2 e(CharSequence title) {
        this.title = title;
        return this;
    }

    public g_2 d(CharSequence text) {
        this.text = text;
        return this;
    }

    public g_2 c(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    /**
     * Only the fields passed below reach the notification. Flags, sound, vibration and other
     * fields set on u are dropped, whereas the compat builder copies them over.
     */
    public Notification a() {
        return new Notification.Builder(a, channelId)
                .setWhen(u.when)
                .setSmallIcon(u.icon)
                .setLargeIcon(g)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(autoCancel)
                .setCategory(l)
                .setPriority(h)
                .setContentIntent(f)
                .build();
    }
}
