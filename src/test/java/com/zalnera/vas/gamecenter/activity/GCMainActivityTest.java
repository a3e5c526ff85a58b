package com.zalnera.vas.gamecenter.activity;

import static com.zalnera.androidphone.ShownText.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalvatia.v4.game.GameData;
import com.jalvatia.v4.util.ResourceUtil;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.standin.server.StandInServer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The category tab's game centre lists the games that the stand-in server serves (stubs/server-data/games.json), with their downloads. */
@RunWith(RobolectricTestRunner.class)
public class GCMainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void showsServerGames() throws Exception {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("category");
        for (int i = 0; i < 100 && !tap(main.getWindow().getDecorView(), "游戏中心"); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(GCMainActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<GCMainActivity> controller = Robolectric.buildActivity(GCMainActivity.class, open).setup();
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
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("56000次下载", ((TextView) row.findViewById(ResourceUtil.getViewId("gc_main_game_list_item_desc_1"))).getText().toString());
    }
}
