package com.zalnera.androidphone.ui.download;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.zalnera.androidphone.R;
import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The download list's "more episodes" picker loads a series by its vid and offers its episodes. */
@RunWith(RobolectricTestRunner.class)
public class DownloadSeriesSelectActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void offersTheSeriesEpisodes() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadSeriesSelectActivity.class);
        intent.putExtra("channel_vid", 2001L);
        DownloadSeriesSelectActivity a = Robolectric.buildActivity(DownloadSeriesSelectActivity.class, intent)
                .setup().get();
        for (int i = 0; i < 100 && a.findViewById(R.id.episodes_list) == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(4, ((ListView) a.findViewById(R.id.episodes_list)).getAdapter().getCount());
    }
}
