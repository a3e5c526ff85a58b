package com.zalnera.androidphone.ui.rank;

import static org.junit.Assert.assertEquals;

import com.zalnera.androidphone.R;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The rankings list the server's films (stubs/server-data/videos.json) hottest first, and by their
 * mark on the mark tab.
 */
@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** Waits, within bounds, for the list's second film to be the expected one, and says which it is. */
    private static String second(RankActivity activity, String expected) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!(activity.items.size() > 1 && expected.equals(activity.items.get(1).getTitle()))
                && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return activity.items.size() > 1 ? activity.items.get(1).getTitle() : null;
    }

    @Test
    public void ranksTheFilmsByHeatAndByMark() throws Exception {
        RankActivity activity = Robolectric.buildActivity(RankActivity.class).setup().get();
        assertEquals("城市猎人行动", second(activity, "城市猎人行动"));
        activity.findViewById(R.id.mark).performClick();
        assertEquals("远山的回声", second(activity, "远山的回声"));
    }
}
