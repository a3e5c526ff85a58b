package com.zalnera.androidphone.ui.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.androidphone.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The receiver finds the senders' hotspots among the Wi-Fi networks in range and joins the one picked. */
@RunWith(RobolectricTestRunner.class)
public class APSearchActivityTest {

    private static ScanResult network(String ssid) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        return result;
    }

    @Test
    public void listsSendersAndJoinsThePickedOne() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        List<ScanResult> inRange = new ArrayList<ScanResult>();
        inRange.add(network("家里的路由器"));
        inRange.add(network("PPTV_TS_小明的手机"));
        shadowOf(wifi).setScanResults(inRange);

        APSearchActivity search = Robolectric.buildActivity(APSearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        ListView senders = (ListView) search.findViewById(R.id.search_ap_list);
        assertEquals(1, senders.getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小明的手机", ((TextView) senders.getChildAt(0).findViewById(R.id.device_title)).getText().toString());

        search.onItemClick(senders, senders.getChildAt(0), 0, 0);
        Intent waiting = shadowOf(search).getNextStartedActivity();
        assertEquals(ReceiverWaitingConnectActivity.class.getName(), waiting.getComponent().getClassName());
        assertNotEquals(-1, waiting.getIntExtra("networkId", -1));
    }
}
