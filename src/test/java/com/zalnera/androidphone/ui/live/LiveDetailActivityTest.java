package com.zalnera.androidphone.ui.live;

import static com.zalnera.androidphone.ShownText.shows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jalvatia.v4.stream.LiveInfo;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A live channel opened by its id alone (as a search result or a scan opens it) shows today's programmes from the server. */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void showsTheChannelsProgrammesOfToday() throws Exception {
        LiveInfo channel = new LiveInfo();
        channel.setId(300151);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class).putExtra("video", channel);
        LiveDetailActivity activity = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 200 && !shows(root, "新闻联播"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // stubs/server-data/live.json: the news channel's daily schedule.
        assertTrue(shows(root, "朝闻天下"));
        assertTrue(shows(root, "新闻联播"));
    }
}
