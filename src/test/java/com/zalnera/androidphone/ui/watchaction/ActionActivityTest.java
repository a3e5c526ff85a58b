/*
 * Builds ActionActivity and polls until its items list is filled from the server. It then calls
 * onItemClick directly and checks that the started intent targets CategoryWebActivity with a
 * Playlist2 carrying the promotion's page URL.
 */
package com.zalnera.androidphone.ui.watchaction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalvatia.v4.stream.Playlist2;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The promotions screen lists the cloud control's promotions (stubs/server-data/config.json), and
 * one opens its page in the web screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void listsThePromotionsAndOpensOnesPage() throws Exception {
        ActionActivity activity = Robolectric.buildActivity(ActionActivity.class).setup().get();
        // A 20 s wall-clock limit rather than a round count; each pass advances the main looper
        // 200 ms so the delayed refresh comes due, then sleeps for the answer.
        long end = System.currentTimeMillis() + 20000;
        while (activity.items.isEmpty() && System.currentTimeMillis() < end) {
            // the screen starts its refresh 200 ms after it shows
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(1, activity.items.size());
        assertEquals("会员周：热门大片免费看", activity.items.get(0).getTitle());

        // Position 1, not 0, is passed for the single entry in items; parent and view are null, so
        // onItemClick has to work from the position alone.
        activity.onItemClick(null, null, 1, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryWebActivity.class.getName(), page.getComponent().getClassName());
        // The page URL travels inside the Playlist2 in the "_type" extra, not as the intent's
        // data.
        assertEquals("http://app.portal.example/act/1.html", ((Playlist2) page.getSerializableExtra("_type")).url);
    }
}
