/*
 * Posts a notification each time the daily alarm broadcast arrives; tapping the notification opens
 * MainActivity with a "method" extra of "daily".
 */
package com.velnonix.takhses_secrets;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * BroadcastReceiver for the daily alarm, which is scheduled by MainActivity
 */
public class DailyNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Date date = new Date();
        // Day, hour, minute and second packed into eight digits always fit in an int (the largest
        // is 31235959); for example, the 5th at 09:03:07 gives "05090307", which is 5090307, so
        // alarms on different days get different ids and do not replace each other.
        SimpleDateFormat sdf = new SimpleDateFormat("ddHHmmss", Locale.US);

        int notificationId = Integer.parseInt(sdf.format(date));

        String message = context.getString(R.string.notificationtitle);
        Intent actIntent = new Intent(context, MainActivity.class);
        actIntent.putExtra("method", "daily");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on every alarm and
        // only refreshes its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, actIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder mBuilder =
                new Notification.Builder(context)
                        .setSmallIcon(R.drawable.notification)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.icon))
                        .setContentTitle(message)
                        .setContentIntent(contentIntent);

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification.Builder.build needs API 16, so on older devices nothing is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mNotificationManager.notify(notificationId, mBuilder.build());
        }
    }
}
