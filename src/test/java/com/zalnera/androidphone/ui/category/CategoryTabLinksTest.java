/*
 * Opens the main screen on its category tab and polls until a shown 直播 label appears. It then
 * climbs to the ancestor that takes clicks and checks that clicking it starts LiveActivity with
 * the type extra 101.
 */
package com.zalnera.androidphone.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.live.LiveActivity;
import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The category tab's live entry (stubs/server-data/modules.json) opens the live page on its type. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTabLinksTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Depth-first search for the first TextView that is shown and whose text equals the given
     * string, returning null when none matches. String.valueOf turns a null text into "null"
     * rather than failing. A hidden view's children are still visited, but they report themselves
     * as not shown.
     */
    private static View shown(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theLiveEntryOpensTheLivePage() throws Exception {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("category");
        View live = null;
        for (int i = 0; i < 100 && live == null; i++) {
            // Each of up to 100 rounds advances the main looper by 200 ms and sleeps 50 ms of real
            // time before searching again.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            live = shown(main.getWindow().getDecorView(), "直播");
        }
        assertNotNull(live);
        // the entry's row takes the tap
        while (!live.hasOnClickListeners() && live.getParent() instanceof View) {
            // The climb stops at the topmost view, whose parent is not a View, if no ancestor has
            // a click listener.
            live = (View) live.getParent();
        }
        live.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("type"));
    }
}
