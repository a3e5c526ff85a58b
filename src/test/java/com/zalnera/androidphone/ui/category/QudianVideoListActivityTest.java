package com.zalnera.androidphone.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalvatia.v4.video.PlayInfoFetcher;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The short-video list shows its catalog's videos (a video type of stubs/server-data/videos.json),
 * hottest first, and a video's page resolves to a play link.
 */
@RunWith(RobolectricTestRunner.class)
public class QudianVideoListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void listsTheCatalogsVideosAndResolvesOnesPlayLink() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QudianVideoListActivity.class)
                .putExtra("catalog_id", 1).putExtra("catalog_title", "电影");
        QudianVideoListActivity activity = Robolectric.buildActivity(QudianVideoListActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 20000;
        while (activity.items.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(4, activity.items.size());
        assertEquals("星际旅人", activity.items.get(0).getTitle());

        String link = new PlayInfoFetcher().fetchPlayInfo(activity.items.get(0).getWebUrl()).getPlayLink();
        assertTrue(link, link.contains("/files/sample.mp4"));
    }
}
