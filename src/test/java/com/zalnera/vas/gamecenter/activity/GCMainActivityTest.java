package com.zalnera.vas.gamecenter.activity;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.jalvatia.v4.game.GameData;
import com.zalnera.standin.server.StandInServer;
import com.jalvatia.v4.util.ResourceUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The game centre lists the games that the stand-in server serves (stubs/server-data/games.json). */
@RunWith(RobolectricTestRunner.class)
public class GCMainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void showsServerGames() throws Exception {
        GCMainActivity activity = Robolectric.buildActivity(GCMainActivity.class).setup().get();
        long end = System.currentTimeMillis() + 20000;
        while (activity.gameList == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        boolean served = false;
        for (GameData game : activity.gameList) {
            served |= "星际保卫战".equals(game.name);
        }
        assertTrue(served);
        ListView list = (ListView) activity.findViewById(ResourceUtil.getViewId("gc_main_game_list"));
        assertTrue(list.getAdapter().getCount() > 0);
    }
}
