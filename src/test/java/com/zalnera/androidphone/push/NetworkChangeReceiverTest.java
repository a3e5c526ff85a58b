/*
 * Starts NotificationService with START_ACTION, then fakes network changes by setting the active
 * network on the connectivity shadow and broadcasting CONNECTIVITY_ACTION. After a change to
 * mobile, the next scheduled alarm's PendingIntent must carry GET_MESSGE_ACTION; after a change to
 * WiFi, no alarm is left. The active network from before the test is saved and put back.
 */
package com.zalnera.androidphone.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The push service's network receiver: on a mobile network it sets the message pull alarm, on wifi it drops it. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /**
     * Setting the network on the shadow alone notifies nobody; the broadcast followed by idling
     * the main looper delivers it to the registered receiver before the method returns.
     */
    private static void network(Application app, int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mobileNetworkSetsThePullAlarmAndWifiDropsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // startCommand(0, 1) passes flags 0 and start id 1 after onCreate.
        Robolectric.buildService(NotificationService.class, new Intent(NotificationService.START_ACTION))
                .create().startCommand(0, 1);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Saved so the shared connectivity state can be restored once the test is done.
        NetworkInfo before = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        network(app, ConnectivityManager.TYPE_MOBILE);
        // getSavedIntent reads the Intent held inside the alarm's PendingIntent.
        Intent pull = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(NotificationService.GET_MESSGE_ACTION, pull.getAction());

        network(app, ConnectivityManager.TYPE_WIFI);
        // Restoring the network sends no broadcast, so the alarm state checked next comes only
        // from the WiFi change.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(before);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
