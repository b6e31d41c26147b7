/*
 * Checks local notifications from scheduling to display: BMGWrapper sets an alarm whose broadcast
 * carries the key and message to LocalNotificationReceiver, and the receiver shows a notification
 * only while AppActivity.isVisible is false.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenbetor.sqss.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {

    private ActivityController<AppActivity> controller;
    private AlarmManager alarmManager;
    private NotificationManager notificationManager;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        alarmManager = (AlarmManager) controller.get().getSystemService(Context.ALARM_SERVICE);
        notificationManager = (NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void sendSetsAnExactAlarmForTheReceiverAndCancelRemovesIt() {
        // Brackets the send, since the trigger time is taken from the clock inside it.
        long before = System.currentTimeMillis();
        BMGWrapper.sendLocalNotification(2.7f, "Your fleet is ready", "daily");
        long after = System.currentTimeMillis();

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        // RTC_WAKEUP: wall-clock time that wakes the device.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // 2.7 seconds are cut to 2.
        assertTrue(alarm.getTriggerAtMs() >= before + 2000 && alarm.getTriggerAtMs() <= after + 2000);
        // The key becomes the broadcast's action, and cancelling by the same key below removes the
        // alarm.
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("daily", broadcast.getAction());
        assertEquals(LocalNotificationReceiver.class.getName(), broadcast.getComponent().getClassName());
        assertEquals("Your fleet is ready", broadcast.getStringExtra("message"));

        BMGWrapper.cancelLocalNotification("daily");
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
    }

    @Test
    public void receiverShowsTheNotificationOnlyWhileTheGameIsNotVisible() {
        BMGWrapper.sendLocalNotification(60, "Your fleet is ready", "daily");
        // Keeps the scheduled broadcast so the test can hand it to the receiver directly, twice.
        Intent broadcast = shadowOf(shadowOf(alarmManager).getNextScheduledAlarm().operation).getSavedIntent();

        new LocalNotificationReceiver().onReceive(controller.get(), broadcast);
        // setup left the activity resumed, so the receiver shows nothing.
        assertEquals(0, shadowOf(notificationManager).size());
        // The alarm scheduled above is gone even though nothing was shown.
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());

        // Pausing clears isVisible, so the next broadcast is shown.
        controller.pause();
        BMGWrapper.sendLocalNotification(60, "Your fleet is ready", "daily");
        new LocalNotificationReceiver().onReceive(controller.get(), broadcast);
        // Posted with the key as its tag and id 0; the title is the app's label.
        Notification notification = shadowOf(notificationManager).getNotification("daily", 0);
        assertEquals("Battleship", shadowOf(notification).getContentTitle());
        assertEquals("Your fleet is ready", shadowOf(notification).getContentText());
        assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
        // Again the newly scheduled alarm is gone after receiving.
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
    }
}
