package com.zalnera.vas.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jalvatia.v4.util.ResourceUtil;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A game opened by its id shows the server's detail of it: name, kind and description (stubs/server-data/games.json). */
@RunWith(RobolectricTestRunner.class)
public class GCGameDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void showsTheGamesDetail() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GCGameDetailActivity.launch(from, "g601");
        Intent open = shadowOf(from).getNextStartedActivity();
        GCGameDetailActivity detail = Robolectric.buildActivity(GCGameDetailActivity.class, open).setup().get();
        TextView name = (TextView) detail.findViewById(ResourceUtil.getViewId("gameName"));
        for (int i = 0; i < 200 && name.length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("星际保卫战", name.getText().toString());
        assertTrue(((TextView) detail.findViewById(ResourceUtil.getViewId("gameVersion"))).getText().toString().endsWith("| 策略"));
        assertEquals("建造防线，抵御外星入侵。",
                ((TextView) detail.findViewById(ResourceUtil.getViewId("gameInfo"))).getText().toString());
    }
}
