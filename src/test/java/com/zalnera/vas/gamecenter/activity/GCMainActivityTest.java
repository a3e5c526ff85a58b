package com.zalnera.vas.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.jalvatia.v4.game.GameData;
import com.jalvatia.v4.util.ResourceUtil;
import com.zalnera.standin.server.StandInServer;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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
        ActivityController<GCMainActivity> controller = Robolectric.buildActivity(GCMainActivity.class).setup();
        GCMainActivity activity = controller.get();
        long end = System.currentTimeMillis() + 20000;
        boolean served = false;
        // The list may be set before the server's answer arrives: wait, within bounds, for the answer.
        while ((!served || activity.pendingGame == null) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            if (activity.gameList != null) {
                for (GameData game : new ArrayList<GameData>(activity.gameList)) {
                    served |= "星际保卫战".equals(game.name);
                }
            }
        }
        assertTrue(served);
        // Back on the screen, the list shows the server's games after the first (the card): none is
        // counted as downloaded, not even with the featured game placed in "my games".
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) activity.findViewById(ResourceUtil.getViewId("gc_main_game_list"));
        assertEquals(2, list.getAdapter().getCount());
    }
}
