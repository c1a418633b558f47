/*
 * Receiver for the daily reminder. When "ReminderSet" is true, which is the default, a boot
 * broadcast re-arms the alarm from the stored "Reminder" time. Any other broadcast, including the
 * alarm itself, builds and posts the notification and then arms the next alarm one day later.
 */
package com.albevia.twentynine;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import b.i.b_2;
import b.i.e.g_2;
import b.i.e.k;

public class ShowNotification extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(context.getString(R.string.settingsdata),Context.MODE_PRIVATE);
        if (preferences.getBoolean("ReminderSet",true)) {
            // The alarm's own intent carries no action, so it always takes the else branch.
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
                // With no stored time the alarm is set one second from now.
                long when = preferences.getLong("Reminder", System.currentTimeMillis()+1000);
                Intent reminderIntent = new Intent(context, ShowNotification.class);
                // Request code 1234 matches the one used in the else branch, so both arm the same
                // alarm. FLAG_CANCEL_CURRENT drops any earlier pending intent with that code.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1234, reminderIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // RTC_WAKEUP uses wall-clock time and can wake the device.
                am.setExact(AlarmManager.RTC_WAKEUP, when, pendingIntent);
            }
            else {
                g_2 builder = new g_2(context, "Reminder");
                builder.u.icon = R.drawable.icon_notification;
                Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon);
                // Scale the large icon down to the maximum size allowed on older versions
                if (logo != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                    final Resources res = builder.a.getResources();
                    int width = res.getDimensionPixelSize(b_2.compat_notification_large_icon_max_width);
                    int height = res.getDimensionPixelSize(b_2.compat_notification_large_icon_max_height);
                    if (logo.getWidth() > width || logo.getHeight() > height) {
                        // Math.max(1, ...) avoids dividing by zero. For example, a 512x256 logo
                        // against a 256x256 limit gives ratios 0.5 and 1.0, so the smaller ratio,
                        // 0.5, yields a 256x128 logo.
                        double widthRatio = (double) width / Math.max(1,logo.getWidth());
                        double heightRatio = (double) height / Math.max(1,logo.getHeight());
                        double minRatio = Math.min(widthRatio, heightRatio);
                        int dstWidth = (int) Math.ceil(logo.getWidth() * minRatio);
                        int dstHeight = (int) Math.ceil(logo.getHeight() * minRatio);
                        logo = Bitmap.createScaledBitmap(logo, dstWidth, dstHeight, true);
                    }
                }
                builder.g = logo;
                builder.e("Time To Play 29!");
                builder.d("Let's play 29 with friends.");
                builder.c(true);
                builder.l = "reminder";
                builder.h = 1;
                // A tap on the notification targets LaunchActivity through request code 1.
                Intent launchIntent = new Intent(context, LaunchActivity.class);
                builder.f = PendingIntent.getActivity(context, 1, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                k notificationManager = new k(context);
                Notification notification = builder.a();
                Bundle extras = notification.extras;
                boolean useSideChannel = extras != null && extras.getBoolean(
                        "android.support.useSideChannel");
                // When the side-channel flag is set, the notification goes as message 0 through
                // k.g, which is created once under the k.f lock, and id 1 is then cancelled.
                // Otherwise it is posted with a null tag and id 1.
                if (useSideChannel) {
                    // Hand the notification to the side channel service instead of posting it directly
                    k.a_2 myTask = new k.a_2(notificationManager.a_6.getPackageName(), 1, null, notification);
                    synchronized (k.f) {
                        if (k.g == null) {
                            k.g = new k.c_2(notificationManager.a_6.getApplicationContext());
                        }
                        k.g.e.obtainMessage(0, myTask).sendToTarget();
                    }
                    notificationManager.b_4.cancel(null, 1);
                }
                else {
                    notificationManager.b_4.notify(null, 1, notification);
                }

                Intent reminderIntent = new Intent(context.getApplicationContext(), ShowNotification.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                        1234, reminderIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                // Storing the next time lets the boot branch restore the alarm after a restart.
                long when = System.currentTimeMillis() + AlarmManager.INTERVAL_DAY;
                //Set for one day
                preferences = context.getApplicationContext().getSharedPreferences(context.getApplicationContext().getString(R.string.settingsdata),Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong("Reminder",when);
                editor.apply();
                AlarmManager am = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                am.setExact(AlarmManager.RTC_WAKEUP, when, pendingIntent);
            }
        }
    }
}
