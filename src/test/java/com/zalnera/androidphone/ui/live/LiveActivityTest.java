package com.zalnera.androidphone.ui.live;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The live screen opens (its radio player fragment has its container) and lists the sections of
 * the server's live page (stubs/server-data/modules.json).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void showsLivePageSections() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("type", "101");
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 20000;
        while (activity.refreshList == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNotNull(activity.refreshList);
        assertTrue(activity.refreshList.getAdapter().getCount() >= 2);
    }
}
