/*
 * Schedules one repeating alarm under a tag through AlarmScheduler, inspects it with Robolectric's
 * shadow alarm manager, then cancels it by tag. isEnabled reports per tag without needing a
 * context, and an unknown tag reads as disabled.
 */
package com.jalvatia.v4.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Repeating upload alarms kept per tag: scheduled with their interval and extras, cancelled by tag. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {
    private static final String ACTION = "android.intent.action.TIME_ORDER";

    @Test
    public void taggedAlarmRepeatsUntilCancelled() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        HashMap<String, String> extras = new HashMap<String, String>();
        extras.put("file", "a.mp4");
        // The interval of 60000 ms is one minute, and the file name doubles as the tag.
        AlarmScheduler.scheduleByTag(context, 60000, ACTION, extras, "a.mp4");
        assertTrue(AlarmScheduler.isEnabled("a.mp4"));
        assertFalse(AlarmScheduler.isEnabled("b.mp4"));

        // The alarm uses the elapsed-time clock with wakeup, and it carries the extras in the
        // intent saved in its PendingIntent.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(60000, alarm.getIntervalMs());
        assertEquals("a.mp4", shadowOf(alarm.operation).getSavedIntent().getStringExtra("file"));

        AlarmScheduler.cancelByTag(context, ACTION, "a.mp4");
        assertFalse(AlarmScheduler.isEnabled("a.mp4"));
        // After cancelling, no alarm is left scheduled at all, so the alarm is removed from the
        // manager and not only marked off.
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
