/*
 * Shows a scheduled local notification when its alarm broadcast arrives. If AppActivity is
 * visible, nothing is shown; otherwise a notification titled with the app name and carrying the
 * message extra is posted, and tapping it brings AppActivity forward. In both branches the alarm
 * matching the notification id is cancelled afterwards.
 */
package org.cocos2dx.lua;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.fenbetor.sqss.R;

public class LocalNotificationReceiver extends WakefulBroadcastReceiver {

    /**
     * Cancelling matches pending intents by action, target class and request code 0, not by
     * extras, so it clears an alarm scheduled with the same id as its action.
     */
    private void cancelLocalNotification(Context context, String notifIdentifier) {
        Intent intent = new Intent(context, LocalNotificationReceiver.class);
        intent.setAction(notifIdentifier);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Send the notification.
        String strNotificationID = intent.getStringExtra("notification_id");

        if (AppActivity.isVisible) {
            this.cancelLocalNotification(context, strNotificationID);
            Log.d("LocalNotificationReceiver", "LocalNotificationReceiver: is active not show");
        } else {
            Log.d("LocalNotificationReceiver", "LocalNotificationReceiver: will show notification");
            String text = intent.getStringExtra("message");
            Intent mainActivity = new Intent(context, AppActivity.class);
            // REORDER_TO_FRONT brings an existing AppActivity forward instead of starting another
            // one.
            mainActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // Every notification uses request code 0, so they share one PendingIntent, which
            // FLAG_UPDATE_CURRENT refreshes.
            PendingIntent piDetail = PendingIntent.getActivity(context, 0, mainActivity, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle(context.getString(R.string.app_name));
            builder.setContentText(text);

            builder.setSmallIcon(R.drawable.icon);
		    
            builder.setTicker(text);
            builder.setAutoCancel(true);
            builder.setDefaults(Notification.DEFAULT_ALL);

            builder.setContentIntent(piDetail);
            Notification n = builder.build();

            NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The id string is the tag and the numeric id is always 0, so a later notification
            // with the same id replaces the earlier one.
            manager.notify(strNotificationID,0, n);

            this.cancelLocalNotification(context, strNotificationID);
        }
    }
}
