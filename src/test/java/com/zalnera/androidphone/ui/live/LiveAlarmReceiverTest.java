/*
 * Schedules a live-programme alarm through LiveAlarmReceiver, fires its PendingIntent from
 * Robolectric's shadow AlarmManager, and checks that the reminder activity it starts shows the
 * programme's time and title.
 */
package com.zalnera.androidphone.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zalnera.androidphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A reserved live programme: its alarm, when it goes off, opens the reminder with the programme's time and title. */
@RunWith(RobolectricTestRunner.class)
public class LiveAlarmReceiverTest {

    @Test
    public void reservedProgrammeAlarmOpensTheReminder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The start time is passed as yyyy-MM-dd HH:mm:ss text; only its 19:30 and the title are
        // checked later.
        LiveAlarmReceiver.scheduleAlarm(app, "300151", "晚间新闻", "2099-01-01 19:30:00", 1, 7);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Sending the scheduled operation stands for the alarm going off; idling then lets the
        // receiver's main-thread work start the reminder.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent reminder = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveAlarmDialogActivity.class.getName(), reminder.getComponent().getClassName());
        LiveAlarmDialogActivity dialog = Robolectric.buildActivity(LiveAlarmDialogActivity.class, reminder).setup().get();
        String message = ((TextView) dialog.findViewById(R.id.msg_notice)).getText().toString();
        // The message is the failure text, so a mismatch shows what was displayed.
        assertTrue(message, message.contains("19:30") && message.contains("晚间新闻"));
    }
}
