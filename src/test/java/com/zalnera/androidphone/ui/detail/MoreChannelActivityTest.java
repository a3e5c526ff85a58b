/*
 * Opens MoreChannelActivity with a long "cid" extra against StandInServer, then reads its
 * package-visible fields channelList, loading, adapter and listView. The first test checks the
 * loaded channel and the row the adapter builds from it. The other two call startRefresh on
 * listView directly as the pull. They check that loading turns true again after an empty result,
 * and after a pull made while offline.
 */
package com.zalnera.androidphone.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A detail's "more channels" lists, by the video's id its opener passes, the channels that carry the video. */
@RunWith(RobolectricTestRunner.class)
public class MoreChannelActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void listsChannelsCarryingTheVideo() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreChannelActivity.class);
        // The extra is put as a long (2001L), so the activity must read "cid" as a long.
        intent.putExtra("cid", 2001L);
        MoreChannelActivity a = Robolectric.buildActivity(MoreChannelActivity.class, intent).setup().get();
        // Waits until channelList is filled, for up to 100 rounds of 100 ms clock time plus 50 ms
        // of real sleep.
        for (int i = 0; i < 100 && a.channelList.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals("影视速递", a.channelList.get(0).name);
        // The row from the adapter must show the same name as the data, so the list and its views
        // agree.
        assertEquals("影视速递", ((android.widget.TextView) a.adapter.getView(0, null, a.listView)
                .findViewById(com.zalnera.androidphone.R.id.title)).getText().toString());
    }

    /** A video no channel carries lists nothing; pulling down then asks again. */
    @Test
    public void pullingDownAfterAnEmptyListLoadsAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreChannelActivity.class);
        intent.putExtra("cid", 9999L);
        MoreChannelActivity a = Robolectric.buildActivity(MoreChannelActivity.class, intent).setup().get();
        // Waiting for loading to turn false makes sure the first load has ended, so a true value
        // after the pull can only come from a new load.
        for (int i = 0; i < 100 && a.loading; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        a.listView.startRefresh();
        // loading is read right after startRefresh with no idling, so the new load must be marked
        // as started within the call itself.
        assertTrue(a.loading);
    }

    /** A pull while offline ends its refresh, so a pull once back online loads again. */
    @Test
    public void aPullWhileOfflineLetsTheNextPullLoad() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreChannelActivity.class);
        intent.putExtra("cid", 2001L);
        MoreChannelActivity a = Robolectric.buildActivity(MoreChannelActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && a.loading; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current NetworkInfo is kept so the same object can be put back after the offline
        // pull.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, this pull has to end its refresh without loading.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.listView.startRefresh();
        shadowOf(cm).setActiveNetworkInfo(online);
        a.listView.startRefresh();
        // loading turning true on the second pull shows that the offline pull did not leave the
        // list stuck in a refresh.
        assertTrue(a.loading);
    }
}
