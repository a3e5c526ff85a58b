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

/** The category tab's game centre lists the games that the stand-in server serves (stubs/server-data/games.json), with their downloads, the first on the card at the top, and tips its new message. */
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
                    served |= "森林探险".equals(game.name);
                }
            }
        }
        assertTrue(served);
        // Back on the screen, the list shows the server's games after the first (the card) but the
        // featured one, placed in "my games": none is counted as downloaded.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) activity.findViewById(ResourceUtil.getViewId("gc_main_game_list"));
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("56000次下载", ((TextView) row.findViewById(ResourceUtil.getViewId("gc_main_game_list_item_desc_1"))).getText().toString());
        // The first game is on the card, which opens its detail; the new message's tip opens the messages.
        View card = activity.findViewById(ResourceUtil.getViewId("gc_main_game_recommend_view"));
        assertTrue(card.isShown());
        assertEquals("森林探险", ((TextView) card.findViewById(ResourceUtil.getViewId("gc_main_game_rec_item_title"))).getText().toString());
        assertEquals("30000次下载", ((TextView) card.findViewById(ResourceUtil.getViewId("gc_main_game_rec_item_desc_1"))).getText().toString());
        card.performClick();
        assertEquals(GCGameDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        View tip = activity.findViewById(ResourceUtil.getViewId("gc_main_msg_tip"));
        assertTrue(tip.isShown() && tip.getLayoutParams().width > 0);
        assertEquals("您有1条新消息", ((TextView) tip.findViewById(ResourceUtil.getViewId("gc_main_msg_tip_tv"))).getText().toString());
        tip.performClick();
        assertEquals(GCMessageCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
