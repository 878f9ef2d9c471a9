/*
 * Checks that launching the main screen registers one repeating daily alarm, and that firing it
 * posts the daily notification. The alarm's PendingIntent is sent by hand and the main looper is
 * idled so its receiver runs. The notification's icons, id and tap intent are then checked.
 */
package com.velnonix.takhses_secrets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DailyNotificationTest {

    @Test
    public void launchSchedulesTheDailyAlarmWhoseReceiverPostsTheNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Captured before the launch so the expected trigger time, one minute earlier than this,
        // can be compared within a 5-second margin.
        long before = System.currentTimeMillis();
        MainActivityTest.launch();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(24 * 60 * 60 * 1000L, alarm.getIntervalMs());
        assertTrue(Math.abs(before - 60 * 1000 - alarm.getTriggerAtMs()) < 5000);
        // getNextScheduledAlarm above removed the first alarm, so a null peek here shows the
        // second launch added none.
        MainActivityTest.launch();
        assertEquals(null, shadowOf(alarms).peekNextScheduledAlarm());

        // The day, hour, minute and second are packed into digits before and after posting; the
        // notification id is expected to fall between the two bounds.
        String start = new SimpleDateFormat("ddHHmmss", Locale.US).format(new Date());
        alarm.operation.send();
        // Runs the broadcast delivered by send() before the notification manager is read.
        ShadowLooper.idleMainLooper();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.notificationtitle), posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.drawable.notification, posted.getSmallIcon().getResId());
        assertTrue(posted.getLargeIcon() != null);
        int id = notifications.getActiveNotifications()[0].getId();
        String end = new SimpleDateFormat("ddHHmmss", Locale.US).format(new Date());
        assertTrue(id + " in " + start + ".." + end, Integer.parseInt(start) <= id && id <= Integer.parseInt(end));

        // Tapping the notification is expected to open the main screen with the extra method set
        // to daily.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("daily", tap.getStringExtra("method"));
    }
}
