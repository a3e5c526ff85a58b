/*
 * Checks GCMessageCenterActivity through the intent the game centre's message button starts, with
 * StandInServer answering. One test waits for the grid and checks the first message's day and
 * text. It then clicks that message and checks the URL the detail page's WebView last loaded. The
 * other test pauses and resumes the activity right after setup and still expects the message. Two
 * helpers share the setup: messageButton builds GCMainActivity and returns the started intent, and
 * listed polls until the grid has child views.
 */
package com.zalnera.vas.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.jalvatia.v4.util.ResourceUtil;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The game centre's message button lists the server's messages with their day, and a message tapped opens its page (stubs/server-data/games.json). */
@RunWith(RobolectricTestRunner.class)
public class GCMessageCenterActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before the tests, so both the game centre and the message requests get
        // answers.
        StandInServer.start();
    }

    @Test
    public void listsTheMessagesAndOpensOne() throws Exception {
        Intent open = messageButton();
        GCMessageCenterActivity activity = Robolectric.buildActivity(GCMessageCenterActivity.class, open).setup().get();
        GridView grid = listed(activity);
        // getChildAt reads laid-out child views, not the adapter, so this relies on the grid
        // having drawn at least one row, which listed waits for.
        TextView time = (TextView) grid.getChildAt(0).findViewById(ResourceUtil.getViewId("msgTime"));
        assertEquals("2026-12-01", time.getText().toString());
        TextView info = (TextView) grid.getChildAt(0).findViewById(ResourceUtil.getViewId("msgInfo"));
        assertEquals("游戏中心新版上线。", info.getText().toString());

        // performItemClick on position 0 goes through the grid's item click listener as a tap
        // would; the intent it records is then used to build the detail page.
        shadowOf(grid).performItemClick(0);
        Intent message = shadowOf(activity).getNextStartedActivity();
        GCMessageDetailActivity page = Robolectric.buildActivity(GCMessageDetailActivity.class, message).setup().get();
        WebView web = (WebView) page.findViewById(ResourceUtil.getViewId("webview"));
        // Robolectric's WebView shadow records the last URL passed to loadUrl, so the address is
        // checked without any page loading.
        assertEquals("http://vas.example/gc/msg/page/1.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void comingBackBeforeTheMessagesArriveStillListsThem() throws Exception {
        Intent open = messageButton();
        // Left and opened again before the server's messages are in.
        GCMessageCenterActivity activity = Robolectric.buildActivity(GCMessageCenterActivity.class, open).setup().pause().resume().get();
        GridView grid = listed(activity);
        TextView info = (TextView) grid.getChildAt(0).findViewById(ResourceUtil.getViewId("msgInfo"));
        assertEquals("游戏中心新版上线。", info.getText().toString());
    }

    /** The intent the game centre's message button starts. */
    private static Intent messageButton() {
        GCMainActivity centre = Robolectric.buildActivity(GCMainActivity.class).setup().get();
        // The click records the intent in the shadow instead of starting an activity, and
        // getNextStartedActivity hands that intent back.
        centre.findViewById(ResourceUtil.getViewId("gc_topbar_msg_bt")).performClick();
        return shadowOf(centre).getNextStartedActivity();
    }

    /** The message grid, once the server's messages are in. */
    private static GridView listed(GCMessageCenterActivity activity) throws InterruptedException {
        GridView grid = (GridView) activity.findViewById(ResourceUtil.getViewId("messageList"));
        // At most 200 rounds of 50 ms; the grid is returned even if it is still empty.
        for (int i = 0; i < 200 && grid.getChildCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return grid;
    }
}
