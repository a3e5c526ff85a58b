package com.zalnera.androidphone.push.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zalnera.android.util.PushPayloadCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push receiver: boot starts the push service; a pushed message in date is shown, an expired one is not. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private static void push(Application app, String indate) throws Exception {
        String news = "{\"news\":{\"type\":3,\"channelid\":1001,\"newsTitle\":\"新片\",\"newsBody\":\"今晚首播\",\"indate\":\"" + indate + "\"}}";
        Intent intent = new Intent("com.igexin.sdk.action.push");
        intent.setComponent(new ComponentName(app, PushReceiver.class));
        intent.putExtra("action", 10001);
        intent.putExtra("payload", PushPayloadCodec.encrypt(news, "push_key_placeholder").getBytes("UTF-8"));
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootStartsPushAndAPushedMessageInDateIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushReceiver.pushStarted = false;
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PushReceiver.pushStarted);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        push(app, "2000-01-01 00:00:00");
        assertEquals(0, shadowOf(notifications).size());
        push(app, "2099-01-01 00:00:00");
        assertEquals(1, shadowOf(notifications).size());
    }
}
