package com.zalnera.androidphone.ui.detail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.jalvatia.v4.stream.VideoInfo;
import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A series' detail page loads its title and episodes from the stand-in server by its vid. */
@RunWith(RobolectricTestRunner.class)
public class ChannelDetailActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void loadsTitleAndEpisodes() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelDetailActivity.class);
        intent.putExtra("detail", new VideoInfo(2001));
        ChannelDetailActivity a = Robolectric.buildActivity(ChannelDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && a.loadStarted; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, a.detailContainer.getVisibility());
        assertEquals("长河岁月", a.channelInfo.getTitle());
        assertEquals(4, a.channelInfo.getEntries().size());
    }
}
