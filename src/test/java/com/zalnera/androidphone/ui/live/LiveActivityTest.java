/*
 * Opens the live screen as a user does, from the main activity's category tab, with StandInServer
 * answering its requests. open keeps idling the main looper until a view with 直播 can be tapped,
 * builds LiveActivity from the intent that tap started, then waits up to 20 s for refreshList to
 * exist and for listView's adapter to hold at least two entries. Both tests start from open; the
 * second lays the list out so its last row is visible, fires an idle scroll and waits while a load
 * task runs.
 */
package com.zalnera.androidphone.ui.live;

import static com.zalnera.androidphone.ShownText.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TabHost;

import com.jalvatia.v4.stream.LiveInfo;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The category tab's 直播 opens the live screen: it lists the sections of the server's live page
 * (stubs/server-data/modules.json) and the satellite channels (stubs/server-data/live.json).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** The live screen from the category tab's 直播, once its channels are listed. */
    static LiveActivity open() throws Exception {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("category");
        // tap is false while the entry is not yet shown; each round advances the looper clock by
        // 200 ms so delayed posts run, for up to 100 rounds.
        for (int i = 0; i < 100 && !tap(main.getWindow().getDecorView(), "直播"); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, next).setup().get();
        // A wall-clock deadline, since the network reply and its delivery to the main thread both
        // have to happen.
        long end = System.currentTimeMillis() + 20000;
        while ((activity.refreshList == null || activity.listView.getAdapter() == null
                || activity.listView.getAdapter().getCount() < 2) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return activity;
    }

    @Test
    public void showsLivePageSectionsAndChannels() throws Exception {
        LiveActivity activity = open();
        assertNotNull(activity.refreshList);
        assertTrue(activity.refreshList.getAdapter().getCount() >= 2);
        // Row 0 of listView is a LiveInfo whose title comes from the server's channel data.
        assertEquals("新闻频道", ((LiveInfo) activity.listView.getAdapter().getItem(0)).getTitle());
    }

    /** Scrolled to the end of its two channels, the list stays shown: it has no second page. */
    @Test
    public void scrollingToTheEndKeepsTheChannelsShown() throws Exception {
        LiveActivity activity = open();
        // An 800-pixel-tall list is tall enough to show every row, so the last visible position
        // equals the last index: the list sits at its end.
        activity.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        activity.listView.layout(0, 0, 480, 800);
        assertEquals(activity.listView.getCount() - 1, activity.listView.getLastVisiblePosition());
        // An idle scroll state at the end is what would ask for a further page.
        activity.scrollListener.onScrollStateChanged(activity.listView,
                AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        long end = System.currentTimeMillis() + 20000;
        // Waits up to 20 s while a load task exists and is not cancelled.
        while (activity.loadTask != null && !activity.loadTask.isCancelled() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        // After that attempt the list must still be shown, the error panel hidden and the item
        // count still 2.
        assertEquals(View.VISIBLE, activity.listView.getVisibility());
        assertEquals(View.GONE, activity.errorPanel.getVisibility());
        assertEquals(2, activity.items.size());
    }
}
