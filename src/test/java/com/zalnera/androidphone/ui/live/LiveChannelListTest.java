package com.zalnera.androidphone.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import com.jalvatia.v4.schedule.Program;
import com.jalvatia.v4.stream.LiveInfo;
import com.zalnera.standin.server.StandInServer;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The live screen opened on a live type picks it in the live page's filter and lists what the
 * type asks: a channel type (101, satellite) its channels from the server's live guide
 * (stubs/server-data/live.json), sports the day's matches.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveChannelListTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void listsTheChannelsOfTheChosenType() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("type", "101");
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 20000;
        while (activity.listAdapter == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNotNull(activity.categoryFilter);
        ListAdapter adapter = activity.listView.getAdapter();
        assertEquals(2, activity.items.size());
        assertEquals("新闻频道", ((LiveInfo) adapter.getItem(0)).getTitle());
        assertEquals("体育频道", ((LiveInfo) adapter.getItem(1)).getTitle());
        assertEquals(View.VISIBLE, activity.listView.getVisibility());
    }

    /** Sports (100) lists the day's matches of the live centre's schedule (stubs/server-data/sports.json). */
    @Test
    public void listsTheDaysMatchesForSports() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("type", "100");
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 20000;
        while (activity.radioItems.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.listView.getAdapter().getCount());
        // their order (live, upcoming, ended, then by start) turns with the time of day
        Set<String> titles = new HashSet<String>();
        for (int i = 0; i < 2; i++) {
            titles.add(((Program) activity.listView.getAdapter().getItem(i)).title);
        }
        assertEquals(new HashSet<String>(Arrays.asList("足球联赛 红队 vs 蓝队", "篮球联赛 东区 vs 西区")), titles);
        assertEquals(View.VISIBLE, activity.listView.getVisibility());
    }
}
