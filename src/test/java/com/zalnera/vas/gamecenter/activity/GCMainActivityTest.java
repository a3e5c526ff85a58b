package com.zalnera.vas.gamecenter.activity;

import static org.junit.Assert.assertTrue;

import com.jalvatia.v4.game.GameData;
import com.zalnera.standin.server.StandInServer;

import java.util.ArrayList;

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
        boolean served = false;
        // The list may be set before the server's answer arrives: wait, within bounds, for the answer.
        while (!served && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            if (activity.gameList != null) {
                for (GameData game : new ArrayList<GameData>(activity.gameList)) {
                    served |= "星际保卫战".equals(game.name);
                }
            }
        }
        assertTrue(served);
    }
}
