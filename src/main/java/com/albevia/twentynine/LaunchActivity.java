/*
 * Runs once at launch: registers the reminder notification channel, loads the settings and, when
 * the reminder is on, saves and schedules an exact wake-up broadcast to ShowNotification one day
 * ahead, then opens MenuActivity and closes itself.
 */
package com.albevia.twentynine;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.card.game.GameSettings;

/**
 * The launcher: creates the reminder channel, schedules the first daily reminder while the
 * setting is on, then opens the menu.
 */
public class LaunchActivity extends b.b.k.h {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists has no effect, so doing this on every launch
        // is harmless.
        manager.createNotificationChannel(new NotificationChannel("Reminder", "Reminder",
                NotificationManager.IMPORTANCE_DEFAULT));

        GameSettings settings = new GameSettings(this);
        settings.loadSettings();
        if (settings.reminderSet) {
            Intent intent = new Intent(getApplicationContext(), ShowNotification.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(),
                    1234, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            // 86400000 ms is 24 hours; the same time is stored under "Reminder" so the scheduled
            // moment can be read back later.
            long when = System.currentTimeMillis() + 86400000;
            getSharedPreferences(getString(R.string.settingsdata), Context.MODE_PRIVATE).edit()
                    .putLong("Reminder", when).apply();
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            am.setExact(AlarmManager.RTC_WAKEUP, when, pendingIntent);
        }
        startActivity(new Intent(this, MenuActivity.class));
        // Finishing keeps the launcher off the back stack, so back from the menu does not return
        // here.
        finish();
    }
}
