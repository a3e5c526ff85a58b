/*
 * Follows the game centre from its list to a game's detail. GCMainActivity is built and its list
 * is polled until the adapter holds at least two rows. Row 1's view is clicked, and the intent it
 * starts is used to build GCGameDetailActivity. After polling until the name field fills, the test
 * checks the name, the kind suffix, the requirement and the description as StandInServer serves
 * them.
 */
package com.zalnera.vas.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatia.v4.util.ResourceUtil;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A game tapped in the game centre's list shows the server's detail of it: name, kind, requirement and description (stubs/server-data/games.json). */
@RunWith(RobolectricTestRunner.class)
public class GCGameDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs before any test method, so the list and detail requests made during setup get
        // answers.
        StandInServer.start();
    }

    @Test
    public void showsTheGamesDetail() throws Exception {
        GCMainActivity centre = Robolectric.buildActivity(GCMainActivity.class).setup().get();
        ListView list = (ListView) centre.findViewById(ResourceUtil.getViewId("gc_main_game_list"));
        // Waits for at least two rows because row 1 is the one tapped; the wait is at most 200
        // rounds of 50 ms, about 10 seconds.
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // The adapter builds a fresh row view that is clicked directly; the shadow records the
        // intent the click starts instead of launching it.
        list.getAdapter().getView(1, null, list).performClick();
        Intent open = shadowOf(centre).getNextStartedActivity();
        GCGameDetailActivity detail = Robolectric.buildActivity(GCGameDetailActivity.class, open).setup().get();
        TextView name = (TextView) detail.findViewById(ResourceUtil.getViewId("gameName"));
        // Polled the same way: an empty name field means the detail has not been filled in yet.
        for (int i = 0; i < 200 && name.length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("极速赛车", name.getText().toString());
        // Only the ending is fixed, so whatever comes before the separator, the text must end with
        // the kind.
        assertTrue(((TextView) detail.findViewById(ResourceUtil.getViewId("gameVersion"))).getText().toString().endsWith("| 竞速"));
        assertEquals("系统要求:Android 5.0及以上", ((TextView) detail.findViewById(ResourceUtil.getViewId("systemVersion"))).getText().toString());
        assertEquals("在城市赛道上飞驰。",
                ((TextView) detail.findViewById(ResourceUtil.getViewId("gameInfo"))).getText().toString());
    }
}
