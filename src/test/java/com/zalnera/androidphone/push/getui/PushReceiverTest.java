/*
 * Sends PushReceiver broadcasts of action 10001 whose "payload" is the news JSON, encrypted with
 * PushPayloadCodec and given as UTF-8 bytes. The first test resets the static pushStarted flag,
 * sends BOOT_COMPLETED, then pushes one expired and one in-date message and counts notifications.
 * The second test clears PushNotifier's static instance before and after. It then pushes two type
 * 2 news items that differ only in entertainment_chid, and reads the Channel2 from each
 * notification's content intent.
 */
package com.zalnera.androidphone.push.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jalvatia.v4.channel.Channel2;
import com.zalnera.android.util.PushPayloadCodec;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The push receiver: boot starts the push service; a pushed message in date is shown, an expired one is
 * not; two pushes of different entertainment channels each open their own channel.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    /**
     * A type 3 news item for channel 1001; only the in-date changes between calls.
     */
    private static void push(Application app, String indate) throws Exception {
        send(app, "{\"news\":{\"type\":3,\"channelid\":1001,\"newsTitle\":\"新片\",\"newsBody\":\"今晚首播\",\"indate\":\"" + indate + "\"}}");
    }

    private static void send(Application app, String news) throws Exception {
        Intent intent = new Intent("com.igexin.sdk.action.push");
        // The explicit component makes the broadcast reach PushReceiver directly.
        intent.setComponent(new ComponentName(app, PushReceiver.class));
        intent.putExtra("action", 10001);
        intent.putExtra("payload", PushPayloadCodec.encrypt(news, "push_key_placeholder").getBytes("UTF-8"));
        app.sendBroadcast(intent);
        // Runs the receiver's main-looper work before the caller's asserts read its results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootStartsPushAndAPushedMessageInDateIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is static, so it is reset first; the assert below then shows it was this boot
        // broadcast that set it.
        PushReceiver.pushStarted = false;
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PushReceiver.pushStarted);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        push(app, "2000-01-01 00:00:00");
        // The expired date from 2000 adds no notification, and the 2099 date brings the count to
        // 1.
        assertEquals(0, shadowOf(notifications).size());
        push(app, "2099-01-01 00:00:00");
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void eachChannelPushOpensItsOwnChannel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the notifier keeps the first caller's context: let it take this test's application
        ReflectionHelpers.setStaticField(PushNotifier.class, "instance", null);
        try {
            // Both pushes use channelid 0 and differ only in entertainment_chid, 301 or 302.
            for (String channel : new String[] {"301", "302"}) {
                send(app, "{\"news\":{\"type\":2,\"channelid\":0,\"entertainment_chid\":\"" + channel
                        + "\",\"newsTitle\":\"频道更新\",\"newsBody\":\"新视频\",\"indate\":\"2099-01-01 00:00:00\"}}");
            }
            Set<String> opened = new HashSet<String>();
            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // Each notification's content intent holds a Channel2 under "entertainment_follow";
            // the set reaches 2 only if the two notifications open different channel ids.
            for (Notification shown : shadowOf(notifications).getAllNotifications()) {
                Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
                opened.add(((Channel2) tap.getSerializableExtra("entertainment_follow")).channelId);
            }
            assertEquals(2, opened.size());
        } finally {
            // Cleared again in finally, so the instance that holds this test's application does
            // not carry over into later tests.
            ReflectionHelpers.setStaticField(PushNotifier.class, "instance", null);
        }
    }
}
