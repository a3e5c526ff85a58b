package com.zalnera.androidphone.ui.live;

import static com.zalnera.androidphone.ShownText.showsPart;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jalvatia.v4.config.ScreenUtil;
import com.jalvatia.v4.stream.ProgramItem;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The sport live screen, opened from its category item, lists the server's matches (stubs/server-data/sports.json). */
@RunWith(RobolectricTestRunner.class)
public class LiveSportActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void listsTheMatches() throws Exception {
        // As CategoryItemDispatcher opens it for a sport item: the title is the sport type, the
        // category the live centre's collection.
        ProgramItem item = new ProgramItem();
        item.setTitle(ScreenUtil.TYPE_SPORT);
        item.setCover("体育直播");
        item.setCategory("44");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveSportActivity.class).putExtra("channel_p", item);
        LiveSportActivity activity = Robolectric.buildActivity(LiveSportActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 200 && !showsPart(root, "红队 vs 蓝队"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(showsPart(root, "红队 vs 蓝队"));
    }
}
