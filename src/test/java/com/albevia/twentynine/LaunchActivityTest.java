/*
 * Robolectric tests of the launch flow and the daily reminder. Starting LaunchActivity must create
 * the "Reminder" notification channel, schedule a ShowNotification alarm at least 86400000 ms (24
 * hours) ahead, and hand over to MenuActivity. ShowNotification's receiver must post the reminder
 * and rearm the alarm. The tests seed the application's preference files and inspect the shadow
 * alarm and notification managers held in fields.
 */
package com.albevia.twentynine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the real AlarmManager, so getNextScheduledAlarm reports what the code under test
     * scheduled.
     */
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /**
     * Opens the file named by R.string.settingsdata, where the tests seed and read the reminder
     * keys "Initialized", "Speed1", "Reminder" and "ReminderSet".
     */
    private SharedPreferences settings() {
        return app.getSharedPreferences(app.getString(R.string.settingsdata), Context.MODE_PRIVATE);
    }

    @Test
    public void startCreatesReminderAndOpensMenuWithCoinsAndSettings() {
        app.getSharedPreferences(app.getString(R.string.statisticsdata), Context.MODE_PRIVATE).edit()
                .putInt("Coins", 750).commit();
        // A stored Speed1 of 2 is expected to appear on the menu as "Very Fast".
        settings().edit().putBoolean("Initialized", true).putInt("Speed1", 2).commit();
        // Taken before setup, so it is a lower bound: an alarm armed during setup must fall at or
        // after now + 86400000.
        long now = System.currentTimeMillis();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        assertNotNull(notifications.getNotificationChannel("Reminder"));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertTrue(alarm.triggerAtTime >= now + 86400000);
        assertEquals(ShowNotification.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        // The launcher must finish itself once the menu intent is issued.
        assertTrue(launch.isFinishing());

        // The menu is built from the very intent the launcher started, so it reads the seeded 750
        // coins and Speed1 value.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
        assertEquals("750", ((TextView) menu.findViewById(R.id.textView90)).getText().toString());
        assertEquals("Very Fast", ((TextView) menu.findViewById(R.id.speedvalue)).getText().toString());
    }

    @Test
    public void reminderPostsNotificationThenSetsNextAlarmAndBootRestoresIt() {
        long now = System.currentTimeMillis();
        // An intent with no action is treated as the alarm firing: it posts notification 1 and
        // stores the next trigger time under "Reminder".
        new ShowNotification().onReceive(app, new Intent());

        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals("Time To Play 29!", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Reminder", notification.getChannelId());
        assertEquals(LaunchActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        long stored = settings().getLong("Reminder", 0);
        assertTrue(stored >= now + 86400000);
        // The scheduled alarm must use exactly the stored time, not a separately computed one.
        assertEquals(stored, alarms.getNextScheduledAlarm().triggerAtTime);

        // Moves the stored time 60000 ms ahead. After a boot broadcast the alarm is set to exactly
        // that value, so boot restores the stored time rather than recomputing it. The
        // notification count staying at 1 shows that boot posts nothing.
        settings().edit().putLong("Reminder", now + 60000).commit();
        new ShowNotification().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(now + 60000, alarms.getNextScheduledAlarm().triggerAtTime);
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void reminderOffSchedulesAndPostsNothing() {
        // With ReminderSet false, neither the launch, a plain receive nor a boot receive may arm
        // an alarm or post a notification.
        settings().edit().putBoolean("Initialized", true).putBoolean("ReminderSet", false).commit();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        new ShowNotification().onReceive(app, new Intent());
        new ShowNotification().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertNull(alarms.getNextScheduledAlarm());
        assertEquals(0, shadowOf(notifications).size());
    }
}
