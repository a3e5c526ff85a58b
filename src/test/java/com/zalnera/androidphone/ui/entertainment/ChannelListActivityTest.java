package com.zalnera.androidphone.ui.entertainment;

import static org.junit.Assert.assertEquals;

import com.jalvatia.v4.channel.Channel2;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The entertainment channel list shows the server's channels (stubs/server-data/entertainment.json). */
@RunWith(RobolectricTestRunner.class)
public class ChannelListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void listsTheChannels() throws Exception {
        // The loader's cache of channels seen (by name) outlives a screen: empty, as a closed
        // channel screen leaves it.
        com.jalvatia.v4.channel.ChannelListLoader.channels.clear();
        ChannelListActivity activity = Robolectric.buildActivity(ChannelListActivity.class).setup().get();
        long end = System.currentTimeMillis() + 20000;
        while (activity.adapter.getCount() < 3 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(3, activity.adapter.getCount());
        assertEquals("影视速递", ((Channel2) activity.adapter.getItem(0)).name);
    }
}
