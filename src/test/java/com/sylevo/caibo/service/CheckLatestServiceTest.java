/*
 * Covers the background message poll. The check service posts one notification for a new system
 * message and stops itself, and a second poll with the same count posts nothing. The boot receiver
 * starts the background service that schedules the polling alarm. setUp widens the poll window to
 * the whole day through preferences so that the time of day never skips a check. The alarm's type
 * and interval depend on whether an account is current and on the message alert setting.
 */
package com.sylevo.caibo.service;

import static com.sylevo.caibo.activity.ScreenSteps.currentAccount;
import static com.sylevo.caibo.activity.ScreenSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.ScreenSteps;
import com.sylevo.caibo.activity.BlogDetailsActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.receiver.BootReceiver;
import com.sylevo.cpworldcup.R;
import com.zentarex.common.BitmapLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** The background poll (257) posts the notification of a new system message. */
@RunWith(RobolectricTestRunner.class)
public class CheckLatestServiceTest {

    private Application app;

    @Before
    public void setUp() {
        app = ScreenSteps.start();
        // A start of 0:0 and an end of 23:59 cover every minute of the day, so the checks hold
        // whatever the clock reads.
        PreferenceUtil.putString(app, "StartTime", "0:0");            // poll all day
        PreferenceUtil.putString(app, "EndTime", "23:59");
    }

    @Test
    public void aNewSystemMessageIsNotifiedOnce() throws Exception {
        // An unloginid built from nanoTime differs on every run, so this poll is made under an id
        // not used before.
        PreferenceUtil.putString(app, "unloginid", "anon-" + System.nanoTime());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        CheckLatestService service = poll();
        waitUntil(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification n = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("揭幕战今晚打响，快来看看大家怎么说", n.tickerText.toString());
        // The sound is a resource Uri whose authority is the app package and whose last segment is
        // the raw resource id.
        assertEquals(R.raw.notification_tone, Integer.parseInt(n.sound.getLastPathSegment()));
        assertEquals(app.getPackageName(), n.sound.getAuthority());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(BlogDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2001", open.getStringExtra("topicid"));
        // The stored count is now 1. The second poll sees the same count and must post nothing.
        assertEquals(1, BitmapLoader.getCount(app, 0));
        assertTrue(shadowOf(service).isStoppedBySelf());

        // Cancelling empties the recorded notifications, so anything found after this came from
        // the second poll.
        notifications.cancelAll();                                     // the same count again: no notice
        CheckLatestService again = poll();
        waitUntil(() -> shadowOf(again).isStoppedBySelf());
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void pollsEveryTwoOrTenMinutesWhenLoggedInAndAtTheDaySlotsOtherwise() {
        // The boot broadcast must start BackgroundService. Robolectric only records that start, so
        // the service is then built and run by hand.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(BackgroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        BackgroundService background = Robolectric.buildService(BackgroundService.class).create().get();
        assertEquals(Service.START_STICKY, background.onStartCommand(null, 0, 1));
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm slot = alarms.peekNextScheduledAlarm();
        // Logged out, the alarm uses wall-clock RTC with a trigger still ahead and repeats every 2
        // minutes.
        assertEquals(AlarmManager.RTC, slot.getType());                // logged out: 9:00, 12:00, ... then every 2 min
        assertEquals(2 * 60 * 1000, slot.getIntervalMs());
        assertTrue(slot.getTriggerAtMs() > System.currentTimeMillis());

        currentAccount("球迷");
        // Once an account is current, rescheduling switches to an elapsed-realtime wakeup alarm
        // every 2 minutes. Setting mMessageAlert to 1 then stretches the interval to 10 minutes.
        CaiboApp.getInstance().scheduleCheckService();                 // logged in: every 2 minutes
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarms.peekNextScheduledAlarm().getType());
        assertEquals(2 * 60 * 1000, alarms.peekNextScheduledAlarm().getIntervalMs());
        PreferenceUtil.putInt(app, "mMessageAlert", 1);                 // the quiet mode: every 10 minutes
        CaiboApp.getInstance().scheduleCheckService();
        assertEquals(10 * 60 * 1000, alarms.peekNextScheduledAlarm().getIntervalMs());
    }

    /** What the alarm does: starts the check. */
    private CheckLatestService poll() {
        // The intent carries the "repeating" action, and create followed by startCommand runs the
        // service through the same lifecycle as a real start.
        return Robolectric.buildService(CheckLatestService.class, new Intent("repeating")).create().startCommand(0, 1).get();
    }
}
