/*
 * Calls DownloadConfig.loadConfig against StandInServer, then checks that AppConfig reports the
 * single episode site "1". It then fetches video 2001's info page through DataFacade, expecting
 * one group of four items.
 */
package com.zalnera.androidphone.ui.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.stream.AdPage;
import com.zalnera.android.util.AppConfig;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start's config load takes the server's global config (stubs/server-data/config.json), whose
 * episode sites then let a video's episodes by site through.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadConfigTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void loadsTheGlobalConfigThatShowsTheEpisodeSites() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // loadConfig is called directly, and the assertion right after reads the sites it stored.
        // The page fetched next depends on those sites.
        DownloadConfig.getInstance(context).loadConfig();
        assertArrayEquals(new String[] { "1" }, AppConfig.getVirtualChannelSites(context));

        AdPage page = DataFacade.fetchInfoPage(context, "2001", "20", "1", "android3", "1");
        assertEquals(1, page.groups.size());
        assertEquals(4, page.groups.get(0).items.size());
    }
}
