/*
 * Drives the offline quick-transfer receive path from the splash screen through the hotspot
 * search, the waiting screen and the transfer history, and checks that a file sent afterwards is
 * listed. The device is shaped first through Robolectric shadows: no active network, Wi-Fi on, and
 * two scan results, of which the search is expected to list one. Each screen is built from the
 * intent its predecessor started, found through next(), and the main looper is idled or advanced
 * so posted and delayed work runs. The sender side is played by calling the DLNASdkService
 * callbacks directly on a service instance.
 */
package com.zalnera.androidphone.ui.transfer;

import static com.zalnera.androidphone.ShownText.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.FirstActivity;
import com.zalnera.dlna.DLNASdkService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Offline, the splash's quick transfer receives: the receiver joins the sender's hotspot it finds, waits for the
 * sender to connect, and lists the files that arrive while its transfer history is open.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveTransferTest {

    /**
     * Only SSID is set, so every other ScanResult field keeps its default; the search is then
     * judged on the network names alone.
     */
    private static ScanResult network(String ssid) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        return result;
    }

    /**
     * Consumes the activity's queue of started intents until one targets the wanted screen, and
     * discards any others started before it. The wanted screen must have been started: if the
     * queue runs dry first, getComponent is called on null and the test fails with an exception.
     */
    private static Intent next(Activity activity, Class<?> screen) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        while (!screen.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void filesSentToThisPhoneAreListedAsTheyArrive() {
        Context app = RuntimeEnvironment.getApplication();
        // The device's share: no network, Wi-Fi on, and the sender's hotspot in range.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        List<ScanResult> inRange = new ArrayList<ScanResult>();
        inRange.add(network("家里的路由器"));
        inRange.add(network("PPTV_TS_小明的手机"));
        shadowOf(wifi).setScanResults(inRange);

        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Advances the main looper's clock by three seconds so delayed tasks posted during the
        // splash's setup run before the quick-transfer button is checked.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        View quickTransfer = first.findViewById(R.id.ppgoButton);
        assertTrue(quickTransfer.isShown());
        quickTransfer.performClick();
        APHomeActivity home = Robolectric.buildActivity(APHomeActivity.class, next(first, APHomeActivity.class)).setup().get();
        home.findViewById(R.id.home_ap_search).performClick();
        APSearchActivity search = Robolectric.buildActivity(APSearchActivity.class, next(home, APSearchActivity.class)).setup().get();
        // Six seconds of looper time let the search's delayed work run before the list is read. Of
        // the two networks in range, only one is expected in the list.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        ListView senders = (ListView) search.findViewById(R.id.search_ap_list);
        assertEquals(1, senders.getCount());
        assertTrue(shows(senders, "小明的手机"));
        senders.performItemClick(senders.getChildAt(0), 0, 0);
        ReceiverWaitingConnectActivity waiting = Robolectric.buildActivity(ReceiverWaitingConnectActivity.class,
                next(search, ReceiverWaitingConnectActivity.class)).setup().get();

        // The sender's share, through the DLNA SDK's callbacks: it connects, then sends a file.
        DLNASdkService sdk = Robolectric.buildService(DLNASdkService.class).create().get();
        // The id passed here must match the one given to OnAddTransportFile below so the file is
        // tied to this connection; idling afterwards lets the waiting screen start the history
        // screen.
        sdk.OnConnect("sender-phone", "小明的手机");
        shadowOf(Looper.getMainLooper()).idle();
        // The controller is kept rather than the activity so the history screen can be destroyed
        // at the end.
        ActivityController<TransferHistoryActivity> history = Robolectric.buildActivity(TransferHistoryActivity.class,
                next(waiting, TransferHistoryActivity.class)).setup();
        View screen = history.get().getWindow().getDecorView();
        assertTrue(shows(screen, "小明的手机"));
        // Before any file arrives, the history shows its empty text; the later assertFalse checks
        // that it goes away.
        assertTrue(shows(screen, "暂无传输记录"));
        sdk.OnAddTransportFile("sender-phone", "transport-1", "/sdcard/快传/旅行.mp4", "旅行.mp4", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(screen, "旅行.mp4"));
        assertFalse(shows(screen, "暂无传输记录"));
        // Leaving the history ends the connection, as the app does.
        history.destroy();
    }
}
