/*
 * Tests NotificationScheduler by faking the local time. nextAlarmAt sets the default time zone so
 * that the current instant reads as a chosen weekday and hour, calls scheduleNext, and reads back
 * the next alarm's trigger time in that zone. The test then empties the alarm queue, removes the
 * network and starts NotificationService once, checking that the service sets a new alarm.
 */
package com.obvanex.gameo.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.net.ConnectivityManager;

import com.obvanex.gameo.TestUtils;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The notification alarm is set for the next slot: weekdays 18:00, weekends 10:00, local time;
 * an alarm that can't notify sets the next one too.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSchedulerTest {

    /**
     * The day of the week and the time of the alarm set when the device's local time is the given
     * day and hour; the device's time zone puts it there.
     */
    private static String nextAlarmAt(int day, int hour) {
        Calendar local = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        long now = local.getTimeInMillis();
        // Steps an hour at a time from now in UTC, at most a week's worth of steps. From Monday
        // 10:20, Wednesday 12 is reached after 50 steps, at Wednesday 12:20.
        while (local.get(Calendar.DAY_OF_WEEK) != day || local.get(Calendar.HOUR_OF_DAY) != hour) {
            local.add(Calendar.HOUR_OF_DAY, 1);
        }
        local.set(Calendar.MINUTE, 0);
        local.set(Calendar.SECOND, 0);
        // The offset is the distance from now to the target with minutes and seconds zeroed,
        // 49h40m in that example, so in the new zone the current instant reads as Wednesday 12:00.
        TimeZone.setDefault(new SimpleTimeZone((int) (local.getTimeInMillis() - now), "local"));

        NotificationScheduler.getInstance().scheduleNext();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Calendar.getInstance uses the new default zone, so the trigger time reads as local time.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime);
        // Minutes are printed unpadded, hence "18:0".
        return at.get(Calendar.DAY_OF_WEEK) + " " + at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE);
    }

    @Test
    public void schedulesTheNextSlot() throws Exception {
        TestUtils.waitForAppReady();
        // Wednesday 12:00 gives the same day's 18:00; 19:00 is past the slot and gives Thursday
        // 18:00; Saturday 8:00 gives Saturday 10:00.
        assertEquals(Calendar.WEDNESDAY + " 18:0", nextAlarmAt(Calendar.WEDNESDAY, 12));
        assertEquals(Calendar.THURSDAY + " 18:0", nextAlarmAt(Calendar.WEDNESDAY, 19));
        assertEquals(Calendar.SATURDAY + " 10:0", nextAlarmAt(Calendar.SATURDAY, 8));

        // an alarm that can't notify, here for want of a network, sets the next one itself
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // getNextScheduledAlarm removes each alarm, so the queue is empty and the later peek sees
        // only an alarm the service sets.
        while (shadowOf(alarms).getNextScheduledAlarm() != null) {
            // dropped
        }
        // With no active network the service cannot notify.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // Runs the service's start handler once, with flags 0 and start id 1.
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
    }
}
