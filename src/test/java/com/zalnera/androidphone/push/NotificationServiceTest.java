/*
 * Builds NotificationService against StandInServer, registers the device, and pulls messages once.
 * It then feeds handleMessage hand-made PushMessages whose payload carries only news.indate. Only
 * the first message that is both new and in date starts NotificationActivity.
 */
package com.zalnera.androidphone.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Push: the device registers, and each pulled message that is still in date is shown once. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    private static PushMessage message(String id, String indate) {
        PushMessage m = new PushMessage();
        m.messageId = id;
        // The payload holds only the in-date, so the date and the message id are the only things
        // that differ between the calls.
        m.payload = "{\"news\":{\"indate\":\"" + indate + "\"}}";
        return m;
    }

    @Test
    public void registersAndShowsEachMessageInDateOnce() {
        NotificationService service = Robolectric.buildService(NotificationService.class,
                new Intent(NotificationService.START_ACTION)).create().startCommand(0, 1).get();
        assertTrue(service.registerDevice());
        // getMessages(1) is expected to return an empty list.
        assertTrue(service.getMessages(1).isEmpty());

        service.handleMessage(message("m1", "2099-01-01 00:00:00"), true, true);
        Intent shown = shadowOf(service).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), shown.getComponent().getClassName());
        // The started activity carries the message id in its "item_id" extra.
        assertEquals("m1", shown.getStringExtra("item_id"));

        service.handleMessage(message("m1", "2099-01-01 00:00:00"), true, true);
        service.handleMessage(message("m2", "2000-01-01 00:00:00"), true, true);
        service.handleMessage(message("m3", "not a date"), true, true);
        // getNextStartedActivity takes one start at a time, so null means none of the three calls
        // started anything: m1 repeats an id already shown, m2 expired in 2000, and m3 has a date
        // that cannot be read.
        assertNull(shadowOf(service).getNextStartedActivity());
    }
}
